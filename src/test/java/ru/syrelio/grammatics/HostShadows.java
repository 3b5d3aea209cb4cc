package ru.syrelio.grammatics;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host configuration, not app code: Robolectric's own shadows of TabActivity, TabHost and
 * TabHost.TabSpec are fakes (getTabHost gives a TabHost attached to nothing). These empty shadows,
 * named in robolectric.properties, take their place so that the real android-all code runs.
 */
public class HostShadows {
	/**
	 * Each class extends the parent's shadow so that shadow chain still applies. With no methods
	 * of their own, the real framework code runs.
	 */
	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	/**
	 * There is no framework superclass shadow to extend here.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}
}
