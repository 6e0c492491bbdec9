/*
 * Hosts the library selection screen inside the camera upload config activity. It inflates the
 * page, nests the selection fragment through its own child fragment manager, and shows the done
 * button only when the activity reports the choose-library page. Tapping done saves the activity's
 * settings and closes it.
 */
package com.dordalor.cloud.cameraupload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dordalor.cloud.R;

public class CloudLibraryFragment extends Fragment {
	CameraUploadConfigActivity mActivity;
	private FragmentManager fm;
	private CloudLibrarySelectionFragment mSelectionFragment;
	private Button mDoneBtn;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The cast requires the host to be a CameraUploadConfigActivity, or it throws
		// ClassCastException.
		mActivity = (CameraUploadConfigActivity)getActivity();
		final LayoutInflater install = mActivity.getLayoutInflater();
		// Inflated with a null root, so the frame is not attached here; the framework attaches the
		// returned view.
		View frame = install.inflate(R.layout.cloud_library_page, null);
		fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// The child manager keeps the selection fragment scoped to this fragment, across a new view
		// and a recreation, so it is added only when the container holds none yet.
		if (fm.findFragmentById(R.id.preferences_github_accounts_list_container) == null) {
			transaction.add(R.id.preferences_github_accounts_list_container, getAccountOrReposSelectionFragment());
		}
		transaction.commit();
		mDoneBtn = (Button) frame.findViewById(R.id.btn_auto_sync_lib_done);
		mDoneBtn.setOnClickListener(this.onClickListener);
		if (mActivity.isChooseLibPage()) {
			mDoneBtn.setVisibility(View.VISIBLE);
		}
		return frame;
	}

	/**
	 * Creates the selection fragment on first call and returns that same instance afterwards.
	 */
	public CloudLibrarySelectionFragment getAccountOrReposSelectionFragment() {
		if (this.mSelectionFragment == null) {
			this.mSelectionFragment = new CloudLibrarySelectionFragment();
		}
		return this.mSelectionFragment;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Settings are saved before finishing so they are stored before the activity closes.
			mActivity.saveSettings();
			mActivity.finish();
		}
	};
}
