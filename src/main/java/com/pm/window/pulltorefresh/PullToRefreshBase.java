/*
 * Adds pull-down-to-refresh to a view supplied by the subclass. The header is measured once and
 * parked above the layout with a negative top margin; touch handling moves that margin with the
 * finger and tracks a three-value state. The child keeps its touches until a downward drag passes
 * the touch slop while isReadyForPull holds. After onRefresh, the owner must call
 * onRefreshComplete, or the header stays up and every touch is ignored.
 */
package com.pm.window.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pm.window.tool.JuZiRes;

/**
 * A vertical LinearLayout: the juzipm_pull_to_refresh header (hidden above the top by a negative
 * margin) and the refreshable view below it. Pulling down while the view is at its top shows the
 * header; releasing it past the header's height calls onRefresh(1) once and keeps "正在刷新" up
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static interface OnRefreshListener {
		void onRefresh(int state);
	}

	/**
	 * The three gesture states are: pulled short of the header height, pulled past it, and
	 * refreshing.
	 */
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;

	T refreshableView;
	private View header;
	private ImageView headerImage;
	private ProgressBar headerProgress;
	private TextView headerText;
	/**
	 * This height serves both as the header's hidden offset and as the pull distance that arms a
	 * refresh.
	 */
	private int headerHeight;
	private int touchSlop;
	private int state = PULL_TO_REFRESH;
	private boolean pulling;
	private float startY;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	// true when the refreshable view shows its first row at the top
	protected abstract boolean isReadyForPull();

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		JuZiRes res = new JuZiRes(context);
		header = LayoutInflater.from(context).inflate(
				res.getLayoutId("juzipm_pull_to_refresh"), this, false);
		headerImage = (ImageView) header.findViewById(res
				.getId("pull_to_refresh_image"));
		headerProgress = (ProgressBar) header.findViewById(res
				.getId("pull_to_refresh_progress"));
		headerText = (TextView) header.findViewById(res
				.getId("pull_to_refresh_text"));
		// measure(0, 0) passes UNSPECIFIED specs, so the header reports its natural height before
		// it is ever laid out.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				headerHeight);
		params.topMargin = -headerHeight;
		addView(header, params);

		refreshableView = createRefreshableView(context, attrs);
		// A height of 0 with weight 1 lets the refreshable view fill all the space left below the
		// header.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
				0, 1));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * Restores the idle header look and hides the header again; a release that did not reach the
	 * threshold also ends here.
	 */
	public final void onRefreshComplete() {
		state = PULL_TO_REFRESH;
		pulling = false;
		headerImage.setVisibility(View.VISIBLE);
		headerProgress.setVisibility(View.GONE);
		headerText.setText("下拉刷新");
		setHeaderTop(-headerHeight);
	}

	private void setHeaderTop(int top) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.topMargin = top;
		header.setLayoutParams(params);
	}

	// moves the header with the finger and picks the text for the distance pulled
	private void pullTo(float distance) {
		// An upward drag is clamped to 0, so the header stays fully hidden instead of moving
		// further up.
		if (distance < 0)
			distance = 0;
		// For example, with a header 60 px tall, a 20 px drag sets the margin to -40 and shows 20
		// px of header, while a 75 px drag shows all of it and arms the refresh.
		setHeaderTop((int) distance - headerHeight);
		if (distance > headerHeight) {
			state = RELEASE_TO_REFRESH;
			headerText.setText("松开刷新");
		} else {
			state = PULL_TO_REFRESH;
			headerText.setText("下拉刷新");
		}
	}

	private void release() {
		pulling = false;
		// Without a listener, a pull past the threshold just snaps back, because nothing would
		// call onRefreshComplete.
		if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
			state = REFRESHING;
			headerImage.setVisibility(View.GONE);
			headerProgress.setVisibility(View.VISIBLE);
			headerText.setText("正在刷新");
			// A margin of 0 keeps the whole header visible while the refresh runs.
			setHeaderTop(0);
			onRefreshListener.onRefresh(1);
		} else {
			onRefreshComplete();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While a refresh runs, every touch stays with the child.
		if (state == REFRESHING)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Interception starts only after a downward move beyond the touch slop with the child
			// at its top; from then on, the rest of the gesture goes to onTouchEvent.
			if (event.getY() - startY > touchSlop && isReadyForPull()) {
				pulling = true;
				pullTo(event.getY() - startY);
			}
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING)
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Here any downward movement starts a pull, without the slop test that interception
			// uses.
			if (!pulling && event.getY() > startY && isReadyForPull())
				pulling = true;
			if (pulling)
				pullTo(event.getY() - startY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling)
				release();
			break;
		}
		// Consuming every event keeps the rest of the gesture, including the final up, coming to
		// this view.
		return true;
	}
}
