/*
 * Stand-in for the expanded controls screen of the Casty library (pl.droidsonroids.casty), which
 * no registry here serves: the Cast framework's expanded controller for the media on the cast
 * device, opened by the old screens when a session connects to a busy receiver.
 */
package pl.droidsonroids.casty;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
