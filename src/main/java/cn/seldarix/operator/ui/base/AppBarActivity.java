/*
 * Wraps each layout passed to setContentView in a vertical LinearLayout whose first child is an
 * app bar described by the subclass's AppBarAdapter. setContentView copies the adapter's type into
 * appBarType, then initAppBarView inflates either a titled bar or a segmented bar of radio buttons
 * and wires back taps to finish(). With no adapter the layout is shown without a bar.
 * generateViewId hands out ids for the radio buttons from one counter shared by all instances.
 */
package cn.seldarix.operator.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.seldarix.operator.R;
import cn.seldarix.operator.ui.adapter.AppBarAdapter;
import cn.seldarix.operator.ui.widget.AppNavigationBar;
import cn.seldarix.operator.ui.widget.segment.SegmentedGroup;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AppBarActivity extends AppCompatActivity {

    public AppBarAdapter.AppBarType appBarType = AppBarAdapter.AppBarType.Normal;
    /**
     * Static, so every activity draws from the same sequence; it starts at 1.
     */
    static AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    AppBarAdapter appBarAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses return false to hide the back arrow; only the Normal bar consults it.
     */
    protected boolean isNeedBackIcon() {
        return true;
    }

    /**
     * 初始化 不同类型的 AppBar
     */
    private View initAppBarView() {
        View view = null;

        // Calls getAppBarAdapter again, so an override that builds a new adapter on each call
        // produces a second instance here.
        AppBarAdapter appBarAdapter = getAppBarAdapter();
        if (appBarType.equals(AppBarAdapter.AppBarType.Normal)) {
            view = View.inflate(this, R.layout.navigation_app_bar_normal, null);
            TextView appBarTitle = (TextView) view.findViewById(R.id.appBarTitle);
            ((AppNavigationBar) view).setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (!isNeedBackIcon()) {
                ((AppNavigationBar) view).setBackArrowGone();
            }

            appBarTitle.setText(appBarAdapter.getAppBarTitle());
        } else if (appBarType.equals(AppBarAdapter.AppBarType.Segment)) {
            view = View.inflate(this, R.layout.navigation_app_bar_segment, null);
            SegmentedGroup segmentedGroup = (SegmentedGroup) view.findViewById(R.id.segmentGroup);
            AppBarAdapter.SegmentHolder segmentHolder = appBarAdapter.getSegmentHolder();

            if (segmentHolder != null) {
                List<String> radioButtonTexts = segmentHolder.getRadioButtonTexts();
                List<View.OnClickListener> radioButtonClickListener = segmentHolder.getRadioButtonClickListener();

                // One radio button per entry; the texts and, when present, the listeners are read
                // at the same index i.
                for (int i = 0; i < segmentHolder.getRadioButtonCount(); i++) {
                    RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.rbtn_app_bar_item, null);
                    // Gives each inflated button a distinct id so the group can tell the buttons
                    // apart when tracking which one is checked.
                    radioButton.setId(generateViewId());
                    radioButton.setText(radioButtonTexts.get(i));
                    if (radioButtonClickListener != null)
                        radioButton.setOnClickListener(radioButtonClickListener.get(i));
                    segmentedGroup.addView(radioButton);
                }
                // Runs after the loop so it sees every button; the change listener is attached
                // before the default button is checked below.
                segmentedGroup.updateBackground();
                segmentedGroup.setOnCheckedChangeListener(segmentHolder.getOnSegmentCheckedChangeListener());
                ((RadioButton) (segmentedGroup.getChildAt(segmentHolder.getDefaultCheckedButtonPosition()))).setChecked(true);

                ((AppNavigationBar) view).setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

        }
        return view;
    }

    /**
     * Returns the counter's current value and advances it with compareAndSet, retrying if another
     * thread moved it first. Values run from 1 up to 0x00FFFFFF; a call that reads 0x00FFFFFF
     * returns it and stores 1, so the following id is 1.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The app bar, if any, goes at index 0 and the requested layout is appended below it in
        // this vertical container.
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        AppBarAdapter appBarAdapter = getAppBarAdapter();

        if (appBarAdapter != null) {
            appBarType = appBarAdapter.getAppBarType();
            View view = initAppBarView();
            rootLayout.addView(view, 0);
        }

        // Inflating with rootLayout as root attaches the layout to it and returns rootLayout,
        // which becomes the content view.
        super.setContentView(View.inflate(this, layoutResID, rootLayout));
    }

    protected AppBarAdapter getAppBarAdapter() {
        return null;
    }
}
