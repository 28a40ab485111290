// Host stand-in: this empty shadow lets Android's real TabHost.TabSpec run.
package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
