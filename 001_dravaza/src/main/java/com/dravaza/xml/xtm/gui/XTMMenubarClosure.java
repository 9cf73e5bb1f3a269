package com.dravaza.xml.xtm.gui;

class XTMMenubarClosure {
}
