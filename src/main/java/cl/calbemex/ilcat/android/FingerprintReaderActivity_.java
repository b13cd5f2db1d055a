/*
 * Adds view binding and intent-extra loading on top of FingerprintReaderActivity. onCreate copies
 * the launch intent's AUTH_SUBJECT and CALL_TOKEN extras into the parent's subject and callToken
 * fields, runs the parent's onCreate, then sets the fingerprint dialog layout. Every
 * setContentView overload fires activityScope_, which calls onViewChanged to look up the views and
 * attach the cancel click handler. The nested IntentBuilder_ writes the same extra keys, so a
 * caller builds the launch intent with it and loadExtras_ reads those values back.
 */
package cl.calbemex.ilcat.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;


import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FingerprintReaderActivity_
  extends FingerprintReaderActivity
  implements HasViews, OnViewChangedListener
{

  public final static String SUBJECT_EXTRA = "AUTH_SUBJECT";
  public final static String CALL_TOKEN_EXTRA = "CALL_TOKEN";
  private final OnViewChangedNotifier activityScope_ = new OnViewChangedNotifier();
  /**
   * Per-activity object store keyed by class: there is at most one bean per class, and getBean
   * returns null for a class that was never put.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @SuppressWarnings("unchecked")
  public final<T >T getBean(Class<T> class_) {
    return ((T) beans_.get(class_));
  }

  @SuppressWarnings("unchecked")
  public final<T >void putBean(Class<T> class_, T bean) {
    beans_.put(class_, bean);
  }

  /**
   * A field is overwritten only when its key is present; an absent key leaves the current value,
   * and a missing extras bundle changes nothing.
   */
  private void loadExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if ((extras_.containsKey("AUTH_SUBJECT"))) {
        subject = extras_.getString("AUTH_SUBJECT");
      }
      if ((extras_.containsKey("CALL_TOKEN"))) {
        callToken = extras_.getString("CALL_TOKEN");
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Make this instance's notifier the current one
        // The static scope is swapped in only around super.onCreate, so listeners registered during
    // that call attach to this activity's scope and not to another activity's.
    OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(activityScope_);
    // Register this instance as view-change listener
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    // The animation and the extras are set before super.onCreate, so the parent's onCreate can
    // already use shake, subject and callToken; the view fields are assigned only when a
    // setContentView overload fires onViewChanged.
    shake = AnimationUtils.loadAnimation(this, R.anim.shake);
    loadExtras_();
    super.onCreate(savedInstanceState);
    // Restore the previous notifier
    OnViewChangedNotifier.replaceNotifier(previousScope_);
    setContentView(R.layout.fingerprint_dialog_layout);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    activityScope_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    activityScope_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    activityScope_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Replacing the intent re-reads its extras at once; for example, a new intent carrying only
    // CALL_TOKEN updates callToken and keeps the earlier subject.
    super.setIntent(newIntent);
    loadExtras_();
  }

  @Override
  public<T extends View >T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Runs after every content-view change and looks each view up again, so a layout lacking one
    // of these ids leaves that field null; the click listener is attached only when cancelButton
    // was found.
    cancelButton = hasViews.internalFindViewById(R.id.cancelButton);
    fingerContainer = hasViews.internalFindViewById(R.id.fingerContainer);
    fingerprintSubject = ((TextView) hasViews.internalFindViewById(R.id.fingerprintSubject));
    fingerprintImage = ((ImageView) hasViews.internalFindViewById(R.id.fingerprintImage));
    fingerprintContentTitle = ((TextView) hasViews.internalFindViewById(R.id.fingerprintContentTitle));
    {
      View view = cancelButton;
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            FingerprintReaderActivity_.this.cancelButton();
          }

        }
        );
      }
    }
  }

  /**
   * Entry point for callers; the returned builder's setters chain, e.g.
   * intent(context).subject(s).callToken(t).startForResult(code).
   */
  public static FingerprintReaderActivity_ .IntentBuilder_ intent(Context context) {
    return new FingerprintReaderActivity_ .IntentBuilder_(context);
  }

  public static FingerprintReaderActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new FingerprintReaderActivity_ .IntentBuilder_(fragment);
  }

  public static FingerprintReaderActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new FingerprintReaderActivity_ .IntentBuilder_(supportFragment);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder
  {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, FingerprintReaderActivity_ .class);
    }

    /**
     * The builder's context is the fragment's host activity at construction time, and the fragment
     * is kept so that startForResult can launch through it.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), FingerprintReaderActivity_ .class);
      this.fragment = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), FingerprintReaderActivity_ .class);
      this.supportFragment = supportFragment;
    }

    public FingerprintReaderActivity_ .IntentBuilder_ subject(String subject) {
      return ((FingerprintReaderActivity_ .IntentBuilder_) super.extra("AUTH_SUBJECT", subject));
    }

    public FingerprintReaderActivity_ .IntentBuilder_ callToken(String callToken) {
      return ((FingerprintReaderActivity_ .IntentBuilder_) super.extra("CALL_TOKEN", callToken));
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The first target found wins: the support fragment, then the framework fragment, then the
      // context as an Activity. A plain Context falls back to startActivity, so requestCode is
      // dropped and no result comes back.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
