package com.dravaza.ut;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYLayout;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class AboutBox extends JDialog {

	/**
	 * Localized label and button strings, loaded for the locale that is current when the dialog is
	 * built.
	 */
	private DBAResourceBundle res = new DBAResourceBundle(
			"utproperties.Res", LocaleManager.getLocale());

	/**
	 * Read by jbInit; any value other than 2 leaves the title, product label and image empty.
	 */
	private int tool = 0;

	/**
	 * The handler is passed by name as a string, so OK_Button_actionPerformed must keep this exact
	 * name and stay public.
	 */
	private DbaButton OK_Button = new DbaButton(new Dimension(180, 24),
			this.res.getString("OK"), 'O',
			DBAImageResource.getResource(getClass(), "/xmlimages/ut/ok.gif"),
			new ReflectionAction(this, "OK_Button_actionPerformed"));
	private DbaButton Home_Button = new DbaButton(new Dimension(180, 24));

	JTextPane jTextPane2 = new JTextPane();
	XYLayout xYLayout1 = new XYLayout();

	/**
	 * Unboxes the tool code for callers that hold an Integer; a null tool throws
	 * NullPointerException.
	 */
	public AboutBox(Frame parent, Integer tool) {
		this(parent, tool.intValue());
	}

	public AboutBox(Frame parent, int tool) {
		super(parent);
		this.tool = tool;
		// Window events must be enabled for processWindowEvent to receive WINDOW_CLOSING.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setModal(true);
		try {
			// A layout error is only printed, and the dialog is still packed, possibly with part
			// of its content.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
		setResizable(false);
	}

	/**
	 * Here the caller supplies the title and modality, but jbInit later replaces the title through
	 * setTitle.
	 */
	public AboutBox(Frame parent, String title, boolean modal, int tool) {
		super(parent, title, modal);
		this.tool = tool;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
		setResizable(false);
	}

	private void jbInit() throws Exception {

		String title = null;
		ImageIcon image = null;

		JLabel product = new JLabel();

		switch (this.tool) {
		case 2: {
			product.setText("XML Transfer Template " + VersionManager.getVersion());
			title = "About XML Transfer Template";
			image = DBAImageResource.getResource(getClass(),
					"/xmlimages/ut/About.gif");
			break;
		}
		}

		// CHINESE gets the first site label, any language other than ENGLISH and CHINA gets the
		// second, and ENGLISH or CHINA gets the default. Home_Button_actionPerformed repeats this
		// three-way test, so the two places must change together.
		this.Home_Button.setMnemonic('D');
		if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) {
			this.Home_Button.setText("www.vendor-tw.example");
		} else if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH
				&& LocaleManager.getLanguageChoice() != LocaleManager.CHINA) {
			this.Home_Button.setText("www.vendor-jp.example");
		} else {
			this.Home_Button.setText("www.vendor.example");
		}
		Home_Button
				.addActionListener(new ReflectionAction(this,
						"Home_Button_actionPerformed"));
		this.Home_Button.setIcon(DBAImageResource.getResource(this.getClass(),
				"/xmlimages/ut/home.gif"));

		JPanel panel1 = new JPanel(new BorderLayout());
		JPanel panel2 = new JPanel(new VerticalFlowLayout(
				VerticalFlowLayout.BOTTOM, 7, 5, false, false));
		JPanel panel3 = new JPanel(new VerticalFlowLayout(
				VerticalFlowLayout.BOTTOM, 7, 5, true, false));
		JPanel panel4 = new JPanel(new VerticalFlowLayout(
				VerticalFlowLayout.BOTTOM, 7, 5, true, false));
		JPanel panel5 = new JPanel(new BorderLayout());
		JPanel panel6 = new JPanel(new BorderLayout());
		panel2.add(this.OK_Button);
		panel2.add(this.Home_Button);
		panel2.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

		JLabel copyrightLabel = new JLabel(this.res.getString("Copyright_c_1995_2001") + VersionManager.getBuildYear() + this.res.getString("Copyright_c_1995_2001_2"));
		JLabel rightLabel = new JLabel(this.res.getString("All_Rights_Reserved"));
		JLabel buildLabel = null;
		JLabel vmInfo = new JLabel(System.getProperty("java.vm.name") + " (" + System.getProperty("java.vm.version") + ")");

		// The build date is stored as yyyyMMdd text and shown in the locale's long date style; if
		// it does not parse, the raw text is shown instead.
		try {
			DateFormat df = new SimpleDateFormat("yyyyMMdd");
			Date bdate = df.parse(VersionManager.getBuildDate());
			buildLabel = new JLabel(this.res.getString("Build_date") + " " + DateFormat.getDateInstance(DateFormat.LONG, LocaleManager.getLocale()).format(bdate));
		} catch (ParseException pe) {
			System.out.println(pe.getMessage());
			buildLabel = new JLabel(this.res.getString("Build_date") + " " + VersionManager.getBuildDate());
		}

		JLabel supportLabel = new JLabel(this.res.getString("Technical_Support"));
		copyrightLabel.setHorizontalAlignment(JLabel.LEFT);
		rightLabel.setHorizontalAlignment(JLabel.LEFT);
		buildLabel.setHorizontalAlignment(JLabel.LEFT);
		supportLabel.setHorizontalAlignment(JLabel.LEFT);

		panel4.add(product);
		panel4.add(copyrightLabel);

		panel3.add(rightLabel);
		panel3.add(buildLabel);
		panel3.add(new JLabel(this.res.getString("Build_NO") + VersionManager.getBuildNO()));		
		panel3.add(vmInfo);
		panel3.add(supportLabel);

		panel5.add(panel4, BorderLayout.NORTH);
		panel5.add(panel6, BorderLayout.CENTER);
		panel6.add(panel2, BorderLayout.EAST);
		panel6.add(panel3, BorderLayout.CENTER);

		panel1.add(new JLabel(image), BorderLayout.NORTH);
		panel1.add(panel5, BorderLayout.CENTER);

		setTitle(title);
		getContentPane().add(panel1);
	}

	/**
	 * Closing the window disposes the dialog before normal window handling runs.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
		super.processWindowEvent(e);
	}

	public void OK_Button_actionPerformed(ActionEvent e) {
		// Acts only when the event came from OK_Button itself.
		if (e.getSource() == this.OK_Button) {
			dispose();
		}
	}

	/**
	 * Uses the same language test as the button label in jbInit, so the site that opens matches
	 * the label shown.
	 */
	public void Home_Button_actionPerformed(ActionEvent e) {
		if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) {
			WebBrowser.displayURL(this, "http://www.vendor-tw.example");
		} else if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH
				&& LocaleManager.getLanguageChoice() != LocaleManager.CHINA) {
			WebBrowser.displayURL(this, "http://www.vendor-jp.example");
		} else {
			WebBrowser.displayURL(this, "http://www.vendor.example");
		}
	}
}
