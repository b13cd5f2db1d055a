/*
 * Keeps the change-PIN fragment and prepares the scene that is shown after a successful PIN
 * change. The scene is built inside the home activity's home_viewholder frame, so the fragment
 * must already be attached to a HomeActivity when this constructor runs. ChangePinCallback enters
 * this scene on success.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.transition.AutoTransition;
import android.transition.Scene;
import android.transition.Transition;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import base.BaseDelegate;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.fragments.ChangePassFragment;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

public final class ChangePassDelegate extends BaseDelegate {

    public final ChangePassFragment fragment;
    public final Scene successScene;

    public ChangePassDelegate(ChangePassFragment fragment) {
        super();
        this.fragment = fragment;
        // Both casts assume getActivity() is a HomeActivity, and a detached fragment gives null
        // here.
        successScene = Scene.getSceneForLayout((FrameLayout) ((HomeActivity) fragment.getActivity()).findViewById(ViewIds.home_viewholder), LayoutIds.scene_change_pin_success, ((HomeActivity) fragment.getActivity()));

        Transition transition = new AutoTransition();
        transition.setDuration(250L);
        transition.setInterpolator(new AccelerateInterpolator());
    }
}
