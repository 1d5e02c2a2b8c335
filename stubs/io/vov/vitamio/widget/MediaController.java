// Stand-in for the Vitamio player's controls: the player is not rebuilt; it shows nothing.
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController {
    public MediaController(Context context) {
    }
}
