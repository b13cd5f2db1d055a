/*
 * Shows a full-screen information screen for FullscreenInfoActivity, taking its button text,
 * title, message, footer and call token from the launching intent. onCreate loads those five
 * extras into the parent's fields before the parent's onCreate runs, then sets the
 * activity_fullscreen_information layout. That setContentView triggers activityScope_, whose
 * onViewChanged binds the text views, the container and the OK button, and routes OK clicks to
 * okButton(). IntentBuilder_ writes the same five keys, and each of its setters returns the
 * builder so the calls chain before startForResult.
 */
package cl.calbemex.ilcat.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FullscreenInfoActivity_
  extends FullscreenInfoActivity
  implements HasViews, OnViewChangedListener
{

  public final static String OK_BUTTON_TEXT_EXTRA = "OK_BUTTON_TEXT";
  public final static String TITLE_EXTRA = "TITLE";
  public final static String MESSAGE_EXTRA = "MESSAGE";
  public final static String FOOTER_EXTRA = "FOOTER";
  public final static String CALL_TOKEN_EXTRA = "CALL_TOKEN";
  private final OnViewChangedNotifier activityScope_ = new OnViewChangedNotifier();
  /**
   * Holds at most one object per class key; putBean with a class already in use replaces the
   * earlier bean, and getBean casts without checking.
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
   * Each extra is copied only if its key is present, so a field keeps whatever value it had when
   * its key is missing.
   */
  private void loadExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if ((extras_.containsKey("OK_BUTTON_TEXT"))) {
        okButtonText = extras_.getString("OK_BUTTON_TEXT");
      }
      if ((extras_.containsKey("TITLE"))) {
        title = extras_.getString("TITLE");
      }
      if ((extras_.containsKey("MESSAGE"))) {
        message = extras_.getString("MESSAGE");
      }
      if ((extras_.containsKey("FOOTER"))) {
        footer = extras_.getString("FOOTER");
      }
      if ((extras_.containsKey("CALL_TOKEN"))) {
        callToken = extras_.getString("CALL_TOKEN");
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Make this instance's notifier the current one
    // Static scope is replaced just for the duration of super.onCreate and put back afterwards, so
    // nested activity creation keeps its own scope.
    OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(activityScope_);
    // Register this instance as view-change listener
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    // Extras are loaded before super.onCreate, so the parent's onCreate sees title, message,
    // footer, okButtonText and callToken already filled in from the intent.
    loadExtras_();
    super.onCreate(savedInstanceState);
    // Restore the previous notifier
    OnViewChangedNotifier.replaceNotifier(previousScope_);
    // This runs after the previous notifier is restored, so the view fields stay null throughout
    // super.onCreate unless the parent itself calls setContentView.
    setContentView(R.layout.activity_fullscreen_information);
  }

  /**
   * All three overloads must call activityScope_.notifyViewChanged(this); otherwise onViewChanged never runs and
   * view fields stay null.
   */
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
    // A replacement intent is parsed again at once. Fields whose keys it lacks keep their earlier
    // values; for example, a new intent with only MESSAGE changes message and leaves title as it
    // was.
    super.setIntent(newIntent);
    loadExtras_();
  }

  @Override
  public<T extends View >T internalFindViewById(int id) {
    // Lets activityScope_ listeners look views up through the HasViews interface by delegating to
    // the activity's own findViewById.
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All five fields are looked up again on each content change; ids missing from the new layout
    // leave their field null, and the OK listener is set only when okButton exists.
    okButton = hasViews.internalFindViewById(R.id.okButton);
    infoContentTitle = ((TextView) hasViews.internalFindViewById(R.id.infoContentTitle));
    infoContentMessage = ((TextView) hasViews.internalFindViewById(R.id.infoContentMessage));
    infoContentFooter = ((TextView) hasViews.internalFindViewById(R.id.infoContentFooter));
    infoContainer = hasViews.internalFindViewById(R.id.infoContainer);
    {
      View view = okButton;
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            FullscreenInfoActivity_ .this.okButton();
          }

        }
        );
      }
    }
  }

  /**
   * The three overloads differ only in what later launches the activity; this context one is the
   * choice outside a fragment.
   */
  public static FullscreenInfoActivity_ .IntentBuilder_ intent(Context context) {
    return new FullscreenInfoActivity_ .IntentBuilder_(context);
  }

  public static FullscreenInfoActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new FullscreenInfoActivity_ .IntentBuilder_(fragment);
  }

  public static FullscreenInfoActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new FullscreenInfoActivity_ .IntentBuilder_(supportFragment);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder
  {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, FullscreenInfoActivity_ .class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), FullscreenInfoActivity_ .class);
      this.fragment = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), FullscreenInfoActivity_ .class);
      this.supportFragment = supportFragment;
    }

    /**
     * Chainable setter. For example, intent(ctx).title(t).message(m).startForResult(code) puts
     * only TITLE and MESSAGE, so loadExtras_ leaves the other three fields untouched.
     */
    public FullscreenInfoActivity_ .IntentBuilder_ okButtonText(String okButtonText) {
      return ((FullscreenInfoActivity_ .IntentBuilder_) super.extra("OK_BUTTON_TEXT", okButtonText));
    }

    public FullscreenInfoActivity_ .IntentBuilder_ title(String title) {
      return ((FullscreenInfoActivity_ .IntentBuilder_) super.extra("TITLE", title));
    }

    public FullscreenInfoActivity_ .IntentBuilder_ message(String message) {
      return ((FullscreenInfoActivity_ .IntentBuilder_) super.extra("MESSAGE", message));
    }

    public FullscreenInfoActivity_ .IntentBuilder_ footer(String footer) {
      return ((FullscreenInfoActivity_ .IntentBuilder_) super.extra("FOOTER", footer));
    }

    public FullscreenInfoActivity_ .IntentBuilder_ callToken(String callToken) {
      return ((FullscreenInfoActivity_ .IntentBuilder_) super.extra("CALL_TOKEN", callToken));
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Precedence is support fragment, then framework fragment, then the context as an Activity.
      // Only the last branch, for a non-Activity context, ignores requestCode and yields no
      // result.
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
