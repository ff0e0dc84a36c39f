/*
 * Cast expanded-controls screen, taking all behaviour from the Cast framework class.
 */
package com.sytenex.mas24.ui.view.castcontroller

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

class ExpandedControlsActivity : ExpandedControllerActivity()
