package com.dravaza.xml.xtt.console;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.locale.LocaleManager;

import java.util.ResourceBundle;

/**
 * The Help button of XTT's dialogs; XTTFrame.enableDialogHelp gives it its help page.
 */
public class HelpButton extends DbaButton {

	public HelpButton() {
		// The label and the 'H' mnemonic come from the dialog bundle for the current locale. A
		// missing key throws here.
		super(ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res", LocaleManager.getLocale()).getString("Help"), 'H');
		setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/help.gif"));
	}
}
