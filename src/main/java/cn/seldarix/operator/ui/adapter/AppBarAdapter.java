/*
 * Describes an app bar: its type, an optional segment configuration and a title. This base class
 * returns null for the segment holder and an empty title. Subclasses can override those methods to
 * supply real values. SegmentHolder is a mutable bundle of radio-button settings: the count,
 * texts, per-button click listeners, the default checked position and a group checked-change
 * listener.
 */
package cn.seldarix.operator.ui.adapter;

import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppBarAdapter {

	AppBarType appBarType;

	public AppBarType getAppBarType() {
		return appBarType;
	}

	public AppBarAdapter(AppBarType appBarType) {
		this.appBarType = appBarType;
	}

	/**
	 * Null means no segment configuration. Overrides supply a SegmentHolder for the Segment type.
	 */
	public SegmentHolder getSegmentHolder() {
		return null;
	}

	/**
	 * Empty by default. Overrides provide the visible title.
	 */
	public String getAppBarTitle() {
		return "";
	}

	/**
	 * The SerializedName values let Gson map "1" to Normal and "2" to Segment when reading JSON.
	 */
	public enum AppBarType {
		@SerializedName("1")
		Normal, @SerializedName("2")
		Segment
	}

	/**
	 * Callers are expected to keep radioButtonCount, radioButtonTexts and radioButtonClickListener
	 * consistent, one text and one listener per button. The class itself does not check this.
	 */
	public static class SegmentHolder {
		public int radioButtonCount;
		public List<String> radioButtonTexts;
		public List<View.OnClickListener> radioButtonClickListener;

		public int getDefaultCheckedButtonPosition() {
			return defaultCheckedButtonPosition;
		}

		public void setDefaultCheckedButtonPosition(int defaultCheckedButtonPosition) {
			this.defaultCheckedButtonPosition = defaultCheckedButtonPosition;
		}

		/**
		 * Position of the button checked first, zero-based. It stays 0 unless a constructor or
		 * setter changes it.
		 */
		private int defaultCheckedButtonPosition = 0;
		private RadioGroup.OnCheckedChangeListener onSegmentCheckedChangeListener;

		public SegmentHolder(int radioButtonCount, int defaultCheckedButtonPosition, List<String> radioButtonTexts, List<View.OnClickListener> radioButtonClickListener, RadioGroup.OnCheckedChangeListener onSegmentCheckedChangeListener) {
			this.defaultCheckedButtonPosition = defaultCheckedButtonPosition;
			this.radioButtonCount = radioButtonCount;
			this.radioButtonTexts = radioButtonTexts;
			this.onSegmentCheckedChangeListener = onSegmentCheckedChangeListener;
			this.radioButtonClickListener = radioButtonClickListener;
		}


		/**
		 * Leaves the default position at 0 and the checked-change listener null. The setters can
		 * fill them in later.
		 */
		public SegmentHolder(int radioButtonCount, List<String> radioButtonTexts, List<View.OnClickListener> radioButtonClickListener) {
			this.radioButtonCount = radioButtonCount;
			this.radioButtonTexts = radioButtonTexts;
			this.radioButtonClickListener = radioButtonClickListener;
		}

		public void setOnSegmentCheckedChangeListener(RadioGroup.OnCheckedChangeListener onSegmentCheckedChangeListener) {
			this.onSegmentCheckedChangeListener = onSegmentCheckedChangeListener;
		}

		public List<View.OnClickListener> getRadioButtonClickListener() {
			return radioButtonClickListener;
		}

		public void setRadioButtonClickListener(List<View.OnClickListener> radioButtonClickListener) {
			this.radioButtonClickListener = radioButtonClickListener;
		}

		public List<String> getRadioButtonTexts() {
			return radioButtonTexts;
		}

		public void setRadioButtonTexts(List<String> radioButtonTexts) {
			this.radioButtonTexts = radioButtonTexts;
		}

		public int getRadioButtonCount() {
			return radioButtonCount;
		}

		public void setRadioButtonCount(int radioButtonCount) {
			this.radioButtonCount = radioButtonCount;
		}

		public RadioGroup.OnCheckedChangeListener getOnSegmentCheckedChangeListener() {
			return onSegmentCheckedChangeListener;
		}
	}
}
