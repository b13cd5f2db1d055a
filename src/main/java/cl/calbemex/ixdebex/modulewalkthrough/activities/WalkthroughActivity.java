/*
 * Hosts a six-page walkthrough in a ViewPager, with a footer of Next, Back and Skip buttons and a
 * row of six page dots. onCreate wires the pages through ViewPagerAdapter, and a page-change
 * listener keeps the dots and buttons in step with the page shown. Each button goes through
 * WalkthroughClickListener to a handle method and then to WalkthroughDelegate, which also receives
 * the system back press.
 */
package cl.calbemex.ixdebex.modulewalkthrough.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cl.calbemex.ixdebex.modulewalkthrough.R;
import cl.calbemex.ixdebex.modulewalkthrough.adapters.ViewPagerAdapter;
import cl.calbemex.ixdebex.modulewalkthrough.delegates.WalkthroughDelegate;

public class WalkthroughActivity extends AppCompatActivity {


    /**
     * Set in onCreate before the click listeners are attached; every button click and back press
     * is forwarded to it.
     */
    WalkthroughDelegate delegate;
    public ViewPager viewPager;
    private ViewPagerAdapter myViewPagerAdapter;
    public Button btnNext, btnBack, btnSkip;
    /**
     * Page layout ids in display order; its six entries match the six dots that addBottomDots
     * indexes.
     */
    public int[] layouts;


    /**
     * Marks the dot at index position as full and all the others as empty; position must be
     * between 0 and 5 or the array lookup throws.
     */
    private void addBottomDots(int position) {
        int[] dotIds = {R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5, R.id.dot6};
        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        for (int dotId : dotIds) {
            dotsLayout.findViewById(dotId).setBackgroundResource(R.drawable.ic_indicator_void);
        }
        dotsLayout.findViewById(dotIds[position]).setBackgroundResource(R.drawable.ic_indicator_full);
    }

    public static void handleBackClick(WalkthroughActivity walkthroughActivity, View view) {
        walkthroughActivity.backClick(view);
    }

    public static void handleSkipClick(WalkthroughActivity walkthroughActivity, View view) {
        walkthroughActivity.skipClick(view);
    }

    public static void handleNextClick(WalkthroughActivity walkthroughActivity, View view) {
        walkthroughActivity.nextClick(view);
    }

    private void nextClick(View view) {
        // On the last page, index 5, this passes 6, one past the last page, unchanged.
        delegate.onClickNext(getItem(1));
    }

    private void backClick(View view) {
        delegate.onClickBack(getItem(-1));
    }

    private void skipClick(View view) {
        delegate.onClickSkip();
    }

    /**
     * Adds offset to the current page index with no bounds check; for example, page 2 with offset
     * -1 gives 1.
     */
    public int getItem(int offset) {

        return this.viewPager.getCurrentItem() + offset;
    }

    @Override
    public void onBackPressed() {
        delegate.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_walkthrough_main);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        this.delegate = new WalkthroughDelegate(this);


        LinearLayout footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
        // The footer is inflated with no parent and then appended, and its buttons are looked up
        // only after this because they live in that inflated view.
        footerLayout.addView(getLayoutInflater().inflate(R.layout.walkthrough_footer, (ViewGroup) null));
        this.viewPager = (ViewPager) findViewById(R.id.viewPagerWalkthrough);
        this.btnNext = (Button) findViewById(R.id.footerButtonNext);
        this.btnSkip = (Button) findViewById(R.id.footerSkipButton);
        Button button = (Button) findViewById(R.id.footerBackButton);
        this.btnBack = button;
        // The listener below fires only on page changes, so the state of the first page (Back
        // hidden, first dot filled) is set here by hand.
        button.setVisibility(View.INVISIBLE);
        // The order is step1, step2, step6, step5, step3, step4, so page index and step number
        // differ from page 2 on.
        this.layouts = new int[]{R.layout.walkthrough_step1, R.layout.walkthrough_step2, R.layout.walkthrough_step6, R.layout.walkthrough_step5, R.layout.walkthrough_step3, R.layout.walkthrough_step4};
        addBottomDots(0);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this.layouts, this);
        this.myViewPagerAdapter = viewPagerAdapter;
        this.viewPager.setAdapter(viewPagerAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                WalkthroughActivity.this.addBottomDots(position);
                // Page 0 hides Back and turns the Skip text white; pages 1 to 4 show Back and
                // Skip, restore the Next label and gray the Skip text; page 5 switches Next to the
                // end label and hides Skip, leaving Back as it was. For example, moving from page
                // 4 to 5 turns Next into the end label.
                if (position == 0) {
                    WalkthroughActivity.this.btnBack.setVisibility(View.INVISIBLE);
                    WalkthroughActivity.this.btnSkip.setTextColor(WalkthroughActivity.this.getResources().getColor(R.color.white));
                } else if (position != 5) {
                    WalkthroughActivity.this.btnBack.setVisibility(View.VISIBLE);
                    WalkthroughActivity.this.btnSkip.setVisibility(View.VISIBLE);
                    WalkthroughActivity.this.btnNext.setText(R.string.footer_button_next);
                    WalkthroughActivity.this.btnSkip.setTextColor(WalkthroughActivity.this.getResources().getColor(R.color.gray));
                } else {
                    WalkthroughActivity.this.btnNext.setText(R.string.footer_button_end);
                    WalkthroughActivity.this.btnSkip.setVisibility(View.INVISIBLE);
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // Action codes 0, 1 and 2 select next, back and skip.
        this.btnNext.setOnClickListener(new WalkthroughClickListener(this, 0));
        this.btnBack.setOnClickListener(new WalkthroughClickListener(this, 1));
        this.btnSkip.setOnClickListener(new WalkthroughClickListener(this, 2));
    }
}
