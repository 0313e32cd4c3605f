/*
 * Main tabbed screen of the app, reached once the user has a stored login. On creation it
 * registers a logout receiver and then checks the token's age: a stale token is refreshed through
 * the API before the UI is built, a fresh one builds it at once, and any refresh failure clears
 * the user and returns to the login screen. Building the UI shows the home fragment, links the
 * radio group to fragment switching, logs into the chat service and registers a receiver to take
 * another photo. The camera button leads through permission and profile checks to a chooser, and
 * onActivityResult chains capture or gallery pick, then crop, then ActivityGastronomy.
 */
package com.tellerel.aigastronomy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.apkfuns.logutils.LogUtils;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.RefreshService;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.app.Constant;
import com.tellerel.aigastronomy.app.YWUtils;
import com.tellerel.aigastronomy.bean.RefreshTokenBean;
import com.tellerel.aigastronomy.broadcast.BroadcastLoginout;
import com.tellerel.aigastronomy.broadcast.TakePicturesAgainBroadcast;
import com.tellerel.aigastronomy.fragment.main.FragmentCF;
import com.tellerel.aigastronomy.fragment.main.FragmentHome;
import com.tellerel.aigastronomy.fragment.main.FragmentMine;
import com.tellerel.aigastronomy.fragment.main.FragmentZS;
import com.tellerel.aigastronomy.widght.DialogChoosePicType;
import com.midian.base.api.ApiCallback;
import com.midian.base.app.AppManager;
import com.midian.base.base.BaseFragmentActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.RxPhotoUtils;
import com.vondear.rxtools.RxTimeUtils;
import com.vondear.rxtools.view.RxToast;

public class ActivityMain extends BaseFragmentActivity {

	/**
	 * These tags let init and doShowFragment find fragments the manager already holds, such as
	 * after a restore, so existing instances are reused instead of being added twice.
	 */
	public static final String fragmentHomeTag = "fragmentHome";
	public static final String fragmentZSTag = "fragmentZS";
	public static final String fragmentCFTag = "fragmentCF";
	public static final String fragmentMineTag = "fragmentMine";


	@BindView(R.id.view)
	View view;
	@BindView(R.id.layout_content)
	FrameLayout layoutContent;
	@BindView(R.id.rb_home)
	RadioButton rbHome;
	@BindView(R.id.rb_zs)
	RadioButton rbZs;
	@BindView(R.id.rb_cf)
	RadioButton rbCf;
	@BindView(R.id.rb_mine)
	RadioButton rbMine;
	@BindView(R.id.radioGroup)
	RadioGroup radioGroup;

	/**
	 * Reassigned from the fragment manager lookup in both init and doShowFragment, so it tracks
	 * the instance the manager actually holds.
	 */
	FragmentHome fragmentHome = null;// 首页

	/**
	 * Exit window in milliseconds for onBackPressed; touchTime starts at 0, so the first press is
	 * always at least 2000 ms after it and only shows the toast.
	 */
	private long waitTime = 2000;
	private long touchTime = 0;
	TakePicturesAgainBroadcast takePicturesAgainBroadcast;
	// 聊天登录失败后还可重试的次数
	private int baiChuanRetry = 3;
	/**
	 * Kept so onDestroy can stop the same service that refreshToken started.
	 */
	Intent refreshTokenIntent;
	BroadcastLoginout broadcastLoginout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);


		// Registered before refreshToken runs, so a logout broadcast is handled even while a token
		// refresh is still pending.
		broadcastLoginout = new BroadcastLoginout() {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				RxToast.info(ActivityMain.this._activity, "访问过期请重新登录").show();
				ac.clearUserInfo();
				RxActivityUtils.skipActivityAndFinishAll(ActivityMain.this._activity, ActivityLogin.class);
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.BroadcastLoginout");
		_activity.registerReceiver(broadcastLoginout, intentFilter);

		// init runs only from inside refreshToken, after the token is known to be fresh or has
		// been refreshed, so fragments and chat login never start on the failure path.
		refreshToken();
	}

	@OnClick(R.id.layout_camera)
	public void onViewClicked() {
		openCamera();
	}

	private void init() {

		// commitAllowingStateLoss lets this commit go through even when init runs from an
		// asynchronous API callback after the activity has saved its state.
		FragmentTransaction ft = fm.beginTransaction();
		fragmentHome = (FragmentHome) fm.findFragmentByTag(fragmentHomeTag);
		if (fragmentHome == null) {
			fragmentHome = new FragmentHome();
			ft.add(R.id.layout_content, fragmentHome, fragmentHomeTag);
		} else {
			ft.show(fragmentHome);
		}
		ft.commitAllowingStateLoss();
		// Maps each radio button to index 1 to 4 for doShowFragment; any other id matches no case
		// and changes nothing.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_home:
						doShowFragment(1);
						break;
					case R.id.rb_zs:
						doShowFragment(2);
						break;
					case R.id.rb_cf:
						doShowFragment(3);
						break;
					case R.id.rb_mine:
						doShowFragment(4);
						break;
				}
			}
		});

		initBaiChuanLogin();

		//注册再次拍照 广播事件
		takePicturesAgainBroadcast = new TakePicturesAgainBroadcast() {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				RxPhotoUtils.openCameraImage(ActivityMain.this._activity);
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.TakePicturesAgainBroadcast");

		registerReceiver(takePicturesAgainBroadcast, intentFilter);
	}

	/**
	 * Does nothing when the chat kit is null. On error it calls itself again while the
	 * post-decremented counter is above zero: the counter values 3, 2 and 1 pass and 0 stops, so
	 * there are at most four attempts in all, and the counter is never reset.
	 */
	public void initBaiChuanLogin() {
		YWIMKit mIMKit = YWUtils.getInstance().getmIMKit(ac);
		if (mIMKit != null) {
			IYWLoginService loginService = mIMKit.getLoginService();
			YWLoginParam loginParam = YWLoginParam.createLoginParam(ac.getProperty("baichuan_user"), ac.getProperty("baichuan_password"));
			loginService.login(loginParam, new IWxCallback() {

				@Override
				public void onSuccess(Object... arg0) {
					LogUtils.e("聊天登录成功");
				}

				@Override
				public void onProgress(int arg0) {

				}

				@Override
				public void onError(int errCode, String description) {
					LogUtils.e("description = " + description);
					if (baiChuanRetry-- > 0) {
						initBaiChuanLogin();
					}
				}
			});
		}
	}

	/**
	 * 每次进入app 都要判断token是否还可用
	 */
	private void refreshToken() {


		// Token age in milliseconds; ac.timestamp must hold a numeric string, or Long.parseLong
		// throws NumberFormatException.
		long now = RxTimeUtils.getCurTimeMills();
		long loginTime = Long.parseLong(ac.timestamp);
		long dTime = now - loginTime;

		LogUtils.e("现在时刻：" + RxTimeUtils.milliseconds2String(now));
		LogUtils.e("现在时刻：" + now);

		LogUtils.e("登录时刻：" + RxTimeUtils.milliseconds2String(loginTime));
		LogUtils.e("登录时刻：" + loginTime);

		LogUtils.e("差值：" + dTime);


		//如果时间差大于7000000毫秒就刷新token
		if (dTime > Constant.REFRESHTIME) {

			LogUtils.e("刷新token");

			// Sends both stored tokens; the loading dialog appears on start and on each progress
			// update and is hidden in every outcome.
			AppUtil.getApiClient(ac).refreshToken(ac.access_token, ac.refresh_token, new ApiCallback() {
				@Override
				public void onApiStart(String tag) {
					showLoadingDlg();
				}

				@Override
				public void onApiLoading(long count, long current, String tag) {
					showLoadingDlg();
				}

				@Override
				public void onApiSuccess(NetResult res, String tag) {

					hideLoadingDlg();

					if (res.isOK()) {

						// Only the first data element is used; if data is empty the stored tokens
						// are left unchanged but init still runs.
						RefreshTokenBean bean = (RefreshTokenBean) res;
						if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
							// Appending "000" multiplies the returned timestamp by 1000 as a
							// string, for example 1500000000 becomes 1500000000000, the
							// millisecond scale that the next check compares against the current
							// time.
							ac.saveUserInfo(ac.memid, ac.username, bean.getData().get(0).getAccess_token(), bean.getData().get(0).getRefresh_token(), bean.getData().get(0).getTimestamp() + "000");
						}

						init();
					} else {
						// A non-OK reply is handled the same way as a network or parse failure:
						// user info cleared and every activity finished in favour of the login
						// screen.
						RxToast.error(ac, "请重新登录").show();
						ac.clearUserInfo();
						RxActivityUtils.skipActivityAndFinishAll(AppManager.getAppManager().currentActivity(), ActivityLogin.class);
					}
				}

				@Override
				public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
					hideLoadingDlg();
					RxToast.error(ac, "请重新登录").show();
					ac.clearUserInfo();
					RxActivityUtils.skipActivityAndFinishAll(AppManager.getAppManager().currentActivity(), ActivityLogin.class);

				}

				@Override
				public void onParseError(String tag) {
					hideLoadingDlg();
					RxToast.error(ac, "请重新登录").show();
					ac.clearUserInfo();
					RxActivityUtils.skipActivityAndFinishAll(AppManager.getAppManager().currentActivity(), ActivityLogin.class);

				}
			});
		} else {
			// The token is still fresh, so the UI is built without a network call.
			init();
		}

		//启动后台刷新token的服务
		refreshTokenIntent = new Intent(this, RefreshService.class);
		startService(refreshTokenIntent);
	}


	/**
	 * 切换Fragment的方法
	 *
	 * @param witch
	 */
	public void doShowFragment(int witch) {
		// Hides every fragment that exists, then shows or creates the requested one, so at most
		// one tab is visible; a value outside 1 to 4 leaves all of them hidden.
		FragmentTransaction ft = fm.beginTransaction();
		// 先隐藏掉所有的Fragment
		fragmentHome = (FragmentHome) fm.findFragmentByTag(fragmentHomeTag);
		FragmentZS fragmentZS = (FragmentZS) fm.findFragmentByTag(fragmentZSTag);
		FragmentCF fragmentCF = (FragmentCF) fm.findFragmentByTag(fragmentCFTag);
		FragmentMine fragmentMine = (FragmentMine) fm.findFragmentByTag(fragmentMineTag);

		if (fragmentHome != null) {
			ft.hide(fragmentHome);
		}
		if (fragmentZS != null) {
			ft.hide(fragmentZS);
		}
		if (fragmentCF != null) {
			ft.hide(fragmentCF);
		}
		if (fragmentMine != null) {
			ft.hide(fragmentMine);
		}

		switch (witch) {
			case 1:
				if (fragmentHome == null) {
					fragmentHome = new FragmentHome();
					ft.add(R.id.layout_content, fragmentHome, fragmentHomeTag);
				} else {
					ft.show(fragmentHome);
				}
				break;
			case 2:
				if (fragmentZS == null) {
					fragmentZS = new FragmentZS();
					ft.add(R.id.layout_content, fragmentZS, fragmentZSTag);
				} else {
					ft.show(fragmentZS);
				}

				break;

			case 3:
				if (fragmentCF == null) {
					fragmentCF = new FragmentCF();
					ft.add(R.id.layout_content, fragmentCF, fragmentCFTag);
				} else {
					ft.show(fragmentCF);
				}
				break;

			case 4:
				if (fragmentMine == null) {
					fragmentMine = new FragmentMine();
					ft.add(R.id.layout_content, fragmentMine, fragmentMineTag);
				} else {
					ft.show(fragmentMine);
				}
				break;

		}
		ft.commit();
	}

	@Override
	public void onBackPressed() {

		// Example: a press at 10000 ms with touchTime 0 shows the toast and stores 10000; a press
		// at 11500 is 1500 ms later and exits; a press at 12500 instead would be 2500 ms later and
		// show the toast again.
		long currentTime = System.currentTimeMillis();
		if ((currentTime - touchTime) >= waitTime) {
			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			touchTime = currentTime;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover the paths where something was never set:
		// takePicturesAgainBroadcast stays null when init never ran, for instance after a failed
		// refresh.
		if (refreshTokenIntent != null) {
			stopService(refreshTokenIntent);
		}
		if (takePicturesAgainBroadcast != null) {
			unregisterReceiver(takePicturesAgainBroadcast);
		}
		if (broadcastLoginout != null) {
			unregisterReceiver(broadcastLoginout);
		}

	}

	/**
	 * The last source image uri, taken from the camera or the gallery, that was sent to cropping.
	 */
	Uri uri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each stage starts the next one: capture or gallery pick leads to crop, and a successful
		// crop opens ActivityGastronomy; a cancelled stage ends the chain.
		switch (requestCode) {
			// 拍照后
			case RxPhotoUtils.GET_IMAGE_BY_CAMERA:
				if (resultCode == Activity.RESULT_OK) {
					// The camera case reads the uri that RxPhotoUtils holds instead of the
					// returned Intent, which is not used here.
					uri = RxPhotoUtils.imageUriFromCamera;

					// The two number pairs keep the same proportion, 66:49 and 660:490.
					RxPhotoUtils.cropImage(_activity, uri,  66, 49,660, 490);
				}

				break;
			// 从相册选择后
			case RxPhotoUtils.GET_IMAGE_FROM_PHONE:
				if (resultCode == Activity.RESULT_OK) {
					uri = data.getData();
					LogUtils.e(uri);
					RxPhotoUtils.cropImage(_activity, uri,  66,49,660, 490);
				}

				break;
			//裁剪后
			case RxPhotoUtils.CROP_IMAGE:
				if (resultCode == Activity.RESULT_OK) {
					Bundle bundle = new Bundle();
					// The cropped image is passed on as a uri string under the key "path".
					bundle.putString("path",RxPhotoUtils.cropImageUri.toString());
					UIHelper.jumpForResult(_activity, ActivityGastronomy.class,bundle, 1001);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 动态获取拍照权限
	 */
	public void openCamera() {
		// Before Android M permissions are not requested at runtime, so only the profile check
		// applies there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 检查该权限是否已经获取
			int cameraPermission = ContextCompat.checkSelfPermission(_activity, Manifest.permission.CAMERA);
			int storagePermission = ContextCompat.checkSelfPermission(_activity, Manifest.permission.READ_EXTERNAL_STORAGE);
			// 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
			if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
				// 如果用户填写完善资料了 就可以拍照
				if (ac.isPerfectData) {
					DialogChoosePicType d = new DialogChoosePicType(_activity);
					d.setTypeSelectedListener(listener);
					d.show();
				} else {
					UIHelper.jump(_activity, ActivityPersonalData.class);
					RxToast.info(_activity, "请先完善资料!").show();
				}
			} else {
				// 需要请求授权
				requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
			}
		} else {
			// 如果用户填写完善资料了 就可以拍照
			if (ac.isPerfectData) {
				DialogChoosePicType d = new DialogChoosePicType(_activity);
				d.setTypeSelectedListener(listener);
				d.show();
			} else {
				// When the profile is incomplete the user is sent to the personal data screen
				// instead of the chooser.
				UIHelper.jump(_activity, ActivityPersonalData.class);
				RxToast.info(_activity, "请先完善资料!").show();
			}
		}

	}


	/**
	 * The chooser's two choices open the camera or the local gallery, and their results come back
	 * to the matching cases in onActivityResult.
	 */
	DialogChoosePicType.onTypeSelectedListener listener = new DialogChoosePicType.onTypeSelectedListener() {

		@Override
		public void onOpenCamera() {
			RxPhotoUtils.openCameraImage(_activity);
		}

		@Override
		public void onOpenPic() {
			RxPhotoUtils.openLocalImage(_activity);

		}
	};

}
