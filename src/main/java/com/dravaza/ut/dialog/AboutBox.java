package com.dravaza.ut.dialog;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYLayout;
import com.dravaza.ut.EmptyPanel;
import com.dravaza.ut.WebBrowser;
import com.dravaza.ut.ZenveDexDef;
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
import javax.swing.SwingConstants;

/**
 * <p>Description: About box</p>
 *
 */

public class AboutBox extends JDialog {
    /**
     * Declared before OK_Button so it is already loaded when that field's initializer calls
     * res.getString.
     */
    private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());
    public static final String DM_VERSION    = "5.0";

    public static final String builddate = "May 25, 2009";
    /**
     * jbInit parses this with the pattern MM/dd/yyyy; builddate is the fallback text shown when
     * that parse fails.
     */
    public static final String builddate1 = "5/25/2009";

    /**
     * Unboxes the code, so a null tool throws NullPointerException.
     */
    public AboutBox(Frame parent, Integer tool) {
      this(parent, tool.intValue());

    }

    public AboutBox(Frame parent, int tool) {
        super(parent);
        this.tool = tool;

        // Needed so processWindowEvent below receives the closing event.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setModal(true);
        try {
            // An exception here is only printed; pack and setResizable still run on whatever was
            // built.
            jbInit();

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        pack();
        setResizable(false);
    }

    /**
     * Unlike the two constructors above, this one takes modality from the modal argument instead
     * of forcing it on.
     */
    public AboutBox(Frame parent, String title, boolean modal,int tool) {
        super(parent, title, modal);
        this.tool = tool;

        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try {
            jbInit();

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        pack();
        setResizable(false);
    }


    /**
     * Field initializers run before the constructor body, so this 0 is replaced by the
     * constructor's argument before jbInit reads it.
     */
    private int tool = 0;
    /**
     * The method name string must match OK_Button_actionPerformed below, so renaming one requires
     * renaming the other.
     */
    private DbaButton OK_Button = new DbaButton(new Dimension(180, 24), res.getString("OK"), 'O',
		DBAImageResource.getResource(this.getClass(),"/images/ut/ok.gif"),
        new ReflectionAction(this,"OK_Button_actionPerformed"));
    /**
     * Only the size is set here; the text, mnemonic, icon and listener are added in jbInit.
     */
    private DbaButton Home_Button = new DbaButton(new Dimension(180, 24));
    JTextPane jTextPane2 = new JTextPane();
    XYLayout xYLayout1 = new XYLayout();

    private void jbInit() throws Exception {

        //productVersion
	    String title = null;
		ImageIcon image = null;
	    JLabel product = new JLabel();

        // A code that matches no case leaves title and image null and the product label empty, so
        // the dialog still opens, with no banner and no title.
        switch(tool){
		    case ZenveDexDef.ABOUTBOX_JDBATOOL:
				product.setText("JDBATool "+ DM_VERSION);
	            title  = "About JDBATool";
	            image = DBAImageResource.getResource(this.getClass(),"/images/ut/JDBATool_about.jpg");
		        break;
		    case ZenveDexDef.ABOUTBOX_JSERVERMANAGER :
				product.setText("JServer Manager "+ DM_VERSION);
	            title  = "About JServer Manager";
	            image = DBAImageResource.getResource(this.getClass(),"/images/ut/JServer_Manager_about.jpg");
		        break;
		    case 2 :
				product.setText("XML Transfer Template "+ DM_VERSION);
	            title  = "About XML Transfer Template";
	            image = DBAImageResource.getResource(this.getClass(),"/images/ut/About.gif");
		        break;
			case ZenveDexDef.ABOUTBOX_DATATRANSFERTOOL :
				product.setText("Data Transfer Tool "+ DM_VERSION);
	            title  = "About Data Transfer Tool";
	            image = DBAImageResource.getResource(this.getClass(),"/images/ut/Data_Transfer_Tool_about.jpg");
				break;
		    case ZenveDexDef.ABOUTBOX_DATABASEMONITOR :
		        product.setText("Data Monitor "+ DM_VERSION);
	            title  = "About Data Monitor";
	            image = DBAImageResource.getResource(this.getClass(),"/images/ut/Database_Monitor_about.jpg");
				break;
		    case ZenveDexDef.ABOUTBOX_XTM :
		        product.setText("XML Transfer Mapping Editor "+ DM_VERSION);
	            title  = "XML Transfer Mapping Editor";
	            image = DBAImageResource.getResource(this.getClass(),"/images/ut/xtm_about.gif");
				break;
		    case ZenveDexDef.ABOUTBOX_XTT :
		        product.setText("XML Transfer Tempate Editor "+ DM_VERSION);
	            title  = "XML Transfer Tempate Editor";
	            image = DBAImageResource.getResource(this.getClass(),"/images/ut/xtt_about.gif");
				break;

          default:   break;
		}
        Home_Button.setMnemonic('D');

        // Chinese gets the first site, any language other than English and China gets the second,
        // and English or China gets the default. Home_Button_actionPerformed repeats this test and
        // must be kept in step with it.
        if(LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) Home_Button.setText("www.vendor-tw.example");
        else if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH && LocaleManager.getLanguageChoice() != LocaleManager.CHINA) Home_Button.setText("www.vendor-jp.example");
        else Home_Button.setText("www.vendor.example");

        Home_Button.addActionListener(new ReflectionAction(this,"Home_Button_actionPerformed"));
        Home_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/images/ut/home.gif"));

        JPanel contentPanel = new JPanel(new BorderLayout());
        JPanel cp1 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.BOTTOM,7, 5, false, false));  // buttons
        JPanel cp2 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.BOTTOM,7,5, true, false));
        JPanel cp3 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.BOTTOM,7, 5, true, false));
        JPanel cp4 = new JPanel(new BorderLayout());
        JPanel cp5 = new JPanel(new BorderLayout());

        cp1.add(OK_Button);
        cp1.add(Home_Button);
        cp1.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

		JLabel copyrightLabel = new JLabel(res.getString("Copyright_c_1995_2001"));
		JLabel rightLabel = new JLabel(res.getString("All_Rights_Reserved"));

		JLabel buildLabel = null;
        // Java Virtual Machine
        JLabel vmInfo = new JLabel(System.getProperty("java.vm.name") + " ("+ System.getProperty("java.vm.version")+")");

		JLabel supportLabel = new JLabel(res.getString("Technical_Support"));

        String jar_version = null;

		try {
		    // Package.getPackage may return null, and getImplementationVersion returns null when
		    // the manifest lacks the entry. In both cases jar_version stays null and no version is
		    // appended.
		    Package pkg = Package.getPackage("com.dravaza.ut");
		    if(pkg != null) jar_version = pkg.getImplementationVersion();
		    DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		    Date builddate_d = df.parse(builddate1);

			if(jar_version != null)
				buildLabel = new JLabel(res.getString("Build_date")+" "+DateFormat.getDateInstance(DateFormat.LONG, LocaleManager.getLocale()).format(builddate_d)+"  "+jar_version);
			else
				buildLabel = new JLabel(res.getString("Build_date")+" "+DateFormat.getDateInstance(DateFormat.LONG, LocaleManager.getLocale()).format(builddate_d));
		} catch(ParseException pe) {
		    System.out.println(pe.getMessage());
			if(jar_version != null)
				buildLabel = new JLabel(res.getString("Build_date")+" "+builddate+" "+jar_version);
			else
				buildLabel = new JLabel(res.getString("Build_date")+" "+builddate);
		}
        copyrightLabel.setHorizontalAlignment(SwingConstants.LEFT);
        rightLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // buildLabel is assigned on both the try path and the catch path, so it is never null
        // here.
        buildLabel.setHorizontalAlignment(SwingConstants.LEFT);
        supportLabel.setHorizontalAlignment(SwingConstants.LEFT);

        cp2.add(product);

        cp2.add(copyrightLabel);

        cp3.add(rightLabel);

        cp3.add(buildLabel);
        cp3.add(vmInfo);
        cp3.add(new EmptyPanel(new Dimension(100, 10)));

        cp3.add(supportLabel);

        cp4.add(cp2, BorderLayout.NORTH);
        cp4.add(cp5, BorderLayout.CENTER);
        // add button panel
        cp5.add(cp1, BorderLayout.EAST);
        cp5.add(cp3, BorderLayout.CENTER);
        // add panels
        contentPanel.add(new JLabel(image), BorderLayout.NORTH);
        contentPanel.add(cp4, BorderLayout.CENTER);
        this.setTitle(title);
        this.getContentPane().add(contentPanel);
    }

    /**
     * Dispose first so the dialog is released when the window's close button is used, then let
     * JDialog handle the event as usual.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
        }
        super.processWindowEvent(e);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        // Events from any other source are ignored.
        if (e.getSource() == OK_Button) dispose();
    }

    public void Home_Button_actionPerformed(ActionEvent e) {
	    if(LocaleManager.getLanguageChoice() == LocaleManager.CHINESE)
		    WebBrowser.displayURL(this, "http://www.vendor-tw.example");
		else if(LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH && LocaleManager.getLanguageChoice() != LocaleManager.CHINA)
		    WebBrowser.displayURL(this, "http://www.vendor-jp.example");
		else
		    WebBrowser.displayURL(this, "http://www.vendor.example");
    }
}
