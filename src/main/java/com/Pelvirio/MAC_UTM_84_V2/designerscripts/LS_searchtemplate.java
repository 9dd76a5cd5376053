/*
 * Scales the search template's views the same way: it sets one rate, then applies it to every view
 * listed in GlobalAnchors.
 */
package com.Pelvirio.MAC_UTM_84_V2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_searchtemplate {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, Map vaar, Map<String, LayoutBuilder.ViewWrapperAndAnchor> GlobalAnchors, int w, int h, float ppsl) throws Exception{
// It is set before scaleAll so the scaling below uses 0.3 rather than a rate left over from
// another layout.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(GlobalAnchors);
}
}
