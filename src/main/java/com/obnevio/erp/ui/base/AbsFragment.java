/*
 * A base fragment that supplies shared behavior. In onCreate it loads the current user, the app's
 * JobManager and the DAOs, and sets up enter transitions. Between onStart and onStop it is
 * registered with EventBus, so RequestResult events reach onRequestResult on the main thread,
 * while doRequest queues jobs that produce those results. Overridable hooks drive the title and
 * toolbar setup in onActivityCreated, and handleBackAction pops the back stacks before finishing
 * the activity. It also offers helpers for request parameters, snackbars and a reusable prompt
 * dialog, whose timed auto-hide callbacks and dialog are cleared in onDetach.
 */
package com.obnevio.erp.ui.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.AnimRes;
import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.material.snackbar.Snackbar;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiPromptBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.TopicDao;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.v2.ui.BaseFragment;
import com.yx.common.vo.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class AbsFragment extends BaseFragment {
	private static final String LOG_TAG = "AbsFragment";
	/**
	 * One main-thread handler is shared by all instances. Callbacks are posted with this fragment
	 * as the token, so onDetach removes only its own.
	 */
	protected static final Handler S_HANDLER = new Handler(Looper.getMainLooper());
	public UserInfo userInfo;
	protected UserContactDao contactDao;
	protected TopicDao topicDao;
	private Dialog promptDialog;
	protected JobManager mJobManager;
	private UiPromptBinding promptBinding;
	
	/**
	 * Fetches each DAO only when it is missing. This needs an attached activity whose Application
	 * is App.
	 */
	private void ensureDaos() {
		if (contactDao == null) {
			contactDao = ((App) getActivity().getApplication()).getDaoSession().getUserContactDao();
		}
		
		if (topicDao == null) {
			topicDao = ((App) getActivity().getApplication()).getDaoSession().getTopicDao();
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = UserInfo.Companion.current(getContext());
		// Transition resources exist only from Lollipop on, so setupTransition is skipped on older
		// versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setupTransition();
		}
		// Without this call the fragment gets no menu callbacks, so the home-button branch in
		// onOptionsItemSelected would never run.
		setHasOptionsMenu(true);
		mJobManager = ((App) getActivity().getApplication()).getJobManager();
		ensureDaos();
	}
	
	@Override
	@CallSuper
	public void onStart() {
		super.onStart();
		// Registers here and unregisters in onStop, so results are delivered only while the
		// fragment is started. Subclasses must call super to keep the pair balanced.
		EventBus.getDefault().register(this);
	}
	
	@Override
	@CallSuper
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity activity = getActivity();
		String title = getTitle();
		// A null or empty title leaves the activity's current title as it is.
		if (!TextUtils.isEmpty(title)) {
			activity.setTitle(title);
		}
		if (hasToolBar()) {
			if (activity instanceof AppCompatActivity) {
				AppCompatActivity compatActivity = (AppCompatActivity) activity;
				View view = getView();
				if (view != null) {
					// The toolbar is looked up in this fragment's view using the id from
					// getToolbarId. That only happens when hasToolBar returns true, since both
					// defaults turn it off.
					Toolbar toolbar = view.findViewById(getToolbarId());
					compatActivity.setSupportActionBar(toolbar);
				}
				ActionBar actionBar = compatActivity.getSupportActionBar();
				if (actionBar != null) {
					actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled());
				}
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
			// The toolbar's up arrow is handled the same way as back navigation.
			case android.R.id.home:
				handleBackAction();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	public void onRequestResult(RequestResult result) {
	
	}
	
	/**
	 * EventBus delivers every RequestResult to each started AbsFragment, so subclasses have to
	 * tell their own results apart, for example with getOpType.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleRequestResult(RequestResult result) {
		Log.d(LOG_TAG, "Handle request result");
		onRequestResult(result);
	}
	
	public void doRequest(RequestJob requestJob) {
		// The job is added without blocking the caller. Its result comes back later through
		// handleRequestResult.
		mJobManager.addJobInBackground(requestJob);
	}
	
	
	/**
	 * 是否显示Header标题栏的向上箭头，在Activity的根Fragment中不需要显示此箭头
	 *
	 * @return 标志位
	 */
	protected boolean displayHomeAsUpEnabled() {
		return false;
	}
	
	
	protected boolean hasToolBar() {
		return false;
	}
	
	@IdRes
	protected int getToolbarId() {
		return 0;
	}
	
	
	protected String getTitle() {
		return null;
	}
	
	/**
	 * The fragment's own child back stack goes first, then the stack of the manager that holds it.
	 * The activity finishes only when both are empty.
	 */
	protected void handleBackAction() {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentManager childFragmentManager = getChildFragmentManager();
		if (childFragmentManager.getBackStackEntryCount() > 0) {
			childFragmentManager.popBackStack();
		} else if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		} else {
			ActivityCompat.finishAfterTransition(getActivity());
		}
	}
	
	protected void setupLayoutAnimation(@NonNull ViewGroup container) {
		setupLayoutAnimation(container, R.anim.slide_in_bottom);
	}
	
	protected void setupLayoutAnimation(@NonNull ViewGroup container, @AnimRes int animRes) {
		setupLayoutAnimation(container, animRes, LayoutAnimationController.ORDER_RANDOM);
	}
	
	protected void setupLayoutAnimation(@NonNull ViewGroup container, @AnimRes int animRes, int order) {
		Animation animation = AnimationUtils.loadAnimation(getContext(), animRes);
		LayoutAnimationController animationController = new LayoutAnimationController(animation);
		animationController.setOrder(order);
		long duration = animation.getDuration();
		// The delay is a fraction of the animation length, so each child starts one medium
		// animation time after the previous one. Example: with a 200ms animation and a medium time
		// of 400, the delay is 2.0. A zero duration gives no delay, which also avoids dividing by
		// zero.
		animationController.setDelay(duration > 0
				? (float) getResources().getInteger(android.R.integer.config_mediumAnimTime) / duration : 0f);
		container.setLayoutAnimation(animationController);
	}
	
	/**
	 * 进入动画
	 * @return 动画样式id
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected int getEnterTransitionRes() {
		return android.R.transition.slide_right;
	}
	
	
	/**
	 * 共享元素移动
	 * @return 动画样式id
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected int getSharedElementTransitionRes() {
		return android.R.transition.move;
	}
	
	protected void setupSwipreRefreshColors(SwipeRefreshLayout refreshLayout) {
		refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorYellow500, R.color.colorBlue800);
		refreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#F0FFFFFF"));
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void setupTransition() {
		int enterTransitionRes = getEnterTransitionRes();
		// A subclass can return 0 from getEnterTransitionRes to skip both the enter and
		// shared-element transitions.
		if (enterTransitionRes > 0) {
			TransitionInflater transitionInflater = TransitionInflater.from(getContext());

			Transition enterTran = transitionInflater.inflateTransition(enterTransitionRes);
			setEnterTransition(enterTran);
			setSharedElementEnterTransition(transitionInflater.inflateTransition(getSharedElementTransitionRes()));
		}
	}
	
	protected final UserContact getContact(long contactId) {
		return contactDao.load(contactId);
	}
	
	/**
	 * Matches the id against either UserId or Md5Id and takes the first hit. When nothing matches
	 * it returns a new contact that is not stored, using the id as its name.
	 */
	protected final UserContact getContact(String userId) {
		List<UserContact> userContacts = contactDao.queryBuilder()
				.whereOr(UserContactDao.Properties.UserId.eq(userId),
						UserContactDao.Properties.Md5Id.eq(userId)).list();
		UserContact contact;
		if (userContacts.size() > 0) {
			contact = userContacts.get(0);
		} else {
			contact = new UserContact();
			contact.setUserId(userId);
			contact.setCName(userId);
		}
		return contact;
	}
	
	protected final HashMap<String, Object> createParams(String opType, Map<String, Object> data) {
		JSONObject object = new JSONObject(data);
		return createParams(opType, object);
	}
	
	/**
	 * Builds {"params": {"Data": data, "OpType": opType}, "OpType": opType}, with the inner map
	 * turned into a JSONObject.
	 */
	protected final HashMap<String, Object> createParams(String opType, JSONObject data) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("Data", data);
		params.put("OpType", opType);
		JSONObject result = new JSONObject(params);
		HashMap<String, Object> requestParam = new HashMap<>(2);
		requestParam.put("params", result);
		requestParam.put("OpType", opType);
		return requestParam;
	}
	
	protected final HashMap<String, Object> createParams2(String opType, Map<String, Object> data) {
		JSONObject object = new JSONObject(data);
		return createParams2(opType, object);
	}
	
	/**
	 * Same as createParams but without the top-level OpType, so getOpType has to read the nested
	 * one for these requests.
	 */
	protected final HashMap<String, Object> createParams2(String opType, JSONObject data) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("Data", data);
		params.put("OpType", opType);
		JSONObject result = new JSONObject(params);
		HashMap<String, Object> requestParam = new HashMap<>(2);
		requestParam.put("params", result);
		return requestParam;
	}
	
	protected void checkPermission(String permission, int requestCode) {
		// Before Marshmallow, permissions are granted at install time, so it only asks at runtime
		// from M on. The answer arrives in onRequestPermissionsResult with the given requestCode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_DENIED) {
				requestPermissions(new String[]{permission}, requestCode);
			}
		}
	}
	
	/**
	 * Reads the top-level OpType written by createParams first. If it is empty, it falls back to
	 * the OpType inside the "params" object, which is where createParams2 puts it.
	 */
	protected String getOpType(RequestResult result) {
		HashMap<String, Object> params = result.requestJob.getParams();
		String opType = (String) params.get("OpType");
		if (TextUtils.isEmpty(opType)) {
			JSONObject object = new JSONObject(params);
			JSONObject paramObject = object.optJSONObject("params");
			opType = paramObject.optString("OpType");
		}
		return opType;
	}

    public Snackbar showSnackBarLong(@StringRes int message, String action, View.OnClickListener listener) {
        return showSnackBar(getString(message), action, listener, Snackbar.LENGTH_LONG);
    }

    public Snackbar showSnackBarShort(@StringRes int message, String action, View.OnClickListener listener) {
        return showSnackBar(getString(message), action, listener, Snackbar.LENGTH_SHORT);
    }

    public Snackbar showSnackBar(@StringRes int message, String action, View.OnClickListener listener, int duration) {
        return showSnackBar(getString(message), action, listener, duration);
    }

    public Snackbar showSnackBarLong(String message, String action, View.OnClickListener listener) {
        return showSnackBar(message, action, listener, Snackbar.LENGTH_LONG);
    }

    public Snackbar showSnackBarShort(String message, String action, View.OnClickListener listener) {
        return showSnackBar(message, action, listener, Snackbar.LENGTH_SHORT);
    }

    /**
     * Returns null when the fragment has no view, so callers must check the result before using
     * it.
     */
    public Snackbar showSnackBar(String message, String action, View.OnClickListener listener, int duation) {
        Snackbar snackbar;
        if (getView() != null) {
            snackbar = Snackbar.make(getView(), message, duation);
            snackbar.setAction(action, listener);
            snackbar.show();
            return snackbar;
        }
        return null;
    }

    public Dialog showPrompt(PromptModel promptModel) {
        // The dialog and its binding are built once and reused. Each call only swaps in the new
        // model through setModel.
        if (promptDialog == null) {
            promptBinding = UiPromptBinding.inflate(LayoutInflater.from(getContext()), null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Dialog);
            builder.setCancelable(false);
            builder.setView(promptBinding.getRoot());
            promptDialog = builder.create();
            promptDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            	@Override
		        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		            // The dialog is not cancelable, so the back key is handled here by hand.
		            // Returning true when the key code is 4, the value of KEYCODE_BACK, consumes
		            // both the down and the up event.
		            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
		                promptDialog.dismiss();
		            }
		            return 4 == event.getKeyCode();
		        }
		    });
        }
        promptBinding.setModel(promptModel);
        promptDialog.show();
    	return promptDialog;
    }

    public void hidePrompt() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        // Pending auto-hide callbacks posted with this token are removed first, so none can fire
        // after detach. The dialog and binding are then dropped so the next showPrompt builds them
        // again with a fresh context.
        S_HANDLER.removeCallbacksAndMessages(this);
        hidePrompt();
        promptDialog = null;
        promptBinding = null;
        super.onDetach();
    }

    public Dialog showPromptLong(PromptModel model) {
        Dialog dialog = showPrompt(model);
        // Hides the prompt after 2500ms of uptime. showPrompt does not cancel this timer, so it
        // can hide a prompt that was shown after it.
        S_HANDLER.postAtTime(new Runnable() {
            @Override
            public void run() {
                hidePrompt();
            }
        }, this, SystemClock.uptimeMillis() + 2500);
        return dialog;
    }

    public Dialog showPromptShort(PromptModel model) {
        Dialog dialog = showPrompt(model);
        // Same as showPromptLong but hides after 1500ms.
        S_HANDLER.postAtTime(new Runnable() {
            @Override
            public void run() {
                hidePrompt();
            }
        }, this, SystemClock.uptimeMillis() + 1500);
        return dialog;
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected boolean hasPermission() {
    	// Checks only WRITE_EXTERNAL_STORAGE and reports whether it has been granted.
    	return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
