// Host stand-in: Robolectric's own TabHost shadow makes no tab indicators; this empty shadow
// lets Android's real TabHost run.
package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
