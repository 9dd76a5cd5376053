/*
 * Scales the views of the scroll view layout at a rate of 0.3, setting the rate first and then
 * scaling the views in GlobalAnchors.
 */
package com.Pelvirio.MAC_UTM_84_V2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_scrollviewlayout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, Map vaar, Map<String, LayoutBuilder.ViewWrapperAndAnchor> GlobalAnchors, int w, int h, float ppsl) throws Exception{
// This order matters: scaleAll uses the current rate, so calling it first would scale with
// whatever rate was set earlier.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(GlobalAnchors);
}
}
