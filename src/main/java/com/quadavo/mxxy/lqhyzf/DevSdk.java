/*
 * Bridges a JavaScript game running in an Egret native launcher to a third-party account and
 * payment SDK. The game calls the SDK* methods with JSON strings; they parse the fields and
 * forward them to the SDK singletons (Sdk, User, Payment). Results come back asynchronously
 * through the notifiers set up in initQkNotifiers, which turn them into JSON messages with a
 * "type" and a "code" and push them to JS through the static launcher. The host activity must
 * forward its lifecycle, permission and intent callbacks here. initNativeLauncher must be called
 * before any reply is sent, and SDKInit must run before login, logout or pay do anything.
 */
package com.quadavo.mxxy.lqhyzf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.chaofanyouxixiaomi.Payment;
import com.chaofanyouxixiaomi.Platform;
import com.chaofanyouxixiaomi.Sdk;
import com.chaofanyouxixiaomi.User;
import com.chaofanyouxixiaomi.entity.GameRoleInfo;
import com.chaofanyouxixiaomi.entity.OrderInfo;
import com.chaofanyouxixiaomi.entity.UserInfo;
import com.chaofanyouxixiaomi.notifier.ExitNotifier;
import com.chaofanyouxixiaomi.notifier.InitNotifier;
import com.chaofanyouxixiaomi.notifier.LoginNotifier;
import com.chaofanyouxixiaomi.notifier.LogoutNotifier;
import com.chaofanyouxixiaomi.notifier.PayNotifier;
import com.chaofanyouxixiaomi.notifier.SwitchAccountNotifier;
import com.lqhybase.sdklib.BaseSdk;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one host activity, but the launcher is static, so every instance replies
 * through the same launcher.
 */
public class DevSdk extends BaseSdk {

    /**
     * Set only by initNativeLauncher. Until it is set, any reply to JS throws a
     * NullPointerException inside callLauncherExternalInterface.
     */
    private static EgretNativeAndroid launcher;

    /**
     * Must be called before the first SDK callback or SDKInfo reply, because every message to JS
     * goes through this launcher.
     */
    public static void initNativeLauncher(EgretNativeAndroid l) {
        launcher = l;
    }

    /**
     * Every reply to JS goes through the single "callJS" interface. The JSON "type" field tells
     * the game which request the reply answers.
     */
    private static void callLauncherExternalInterface(String msg) {
        launcher.callExternalInterface("callJS", msg);
    }

    /**
     * These values go in the "code" field of each reply: 0 for success, 1 for failure, 2 for a
     * user cancel.
     */
    static private final  int SUCCESS = 0;
    static private final  int FAIL    = 1;
    static private final  int CANCEL  = 2;

	private static final String TAG = "DevSdk";
	
	public DevSdk(Activity activity) {
		super(activity, R.string.app_name);
	}

	/**
	 * Gates SDKLogin, SDKLogout and SDKPay, which return silently with no reply while it is false.
	 * SDKUploadRoleInfo does not check it.
	 */
	private boolean _sdk_inited = false;

	/**
	 * Can be reached from onCreate and again from onRequestPermissionsResult, so repeated calls
	 * must be harmless.
	 */
	@Override
	public void SDKInit() {
		Log.i(TAG, "----SDKInit-------");

		if (_sdk_inited) {
			return;
		}

		// The flag is set before the SDK init call. A second call returns early even if the first
		// init reported failure, because the init notifier's callbacks are empty.
		_sdk_inited = true;

        // The notifiers are registered before Sdk.init, so the SDK's callbacks are in place before
        // init can report anything.
        initQkNotifiers();

        // init sdk
		String appID    = "YOUR_QK_APP_ID";    // qk sdk [appID]
		String appKey   = "YOUR_QK_APP_KEY";    // qk sdk [appKey]
        Sdk.getInstance().init(GetActivity(), appID, appKey);
	}
	
	/**
	 * Replies synchronously with the device and app properties, each fetched through the inherited
	 * GetPropertieStr under a key that matches its JSON field name. SYSTEM_TYPE is the only fixed
	 * value. The info argument is only logged.
	 */
	@Override
	public void SDKInfo(String info) {
		Log.i(TAG, "----SDKLogin-------"+info);

		String ret_msg = null;
		try {
			JSONObject data = new JSONObject();
			data.put("type", "SDKInfo");
			data.put("code", SUCCESS);
			data.put("SYSTEM_TYPE",      "android"                          );
			data.put("DEVICE_MODEL",     GetPropertieStr("DEVICE_MODEL"    ));
			data.put("DEVICE_VERSION",   GetPropertieStr("DEVICE_VERSION"  ));
			data.put("DEVICE_ID",        GetPropertieStr("DEVICE_ID"       ));
			data.put("DEVICE_IMSI",      GetPropertieStr("DEVICE_IMSI"     ));
			data.put("MAC_ADDRESS",      GetPropertieStr("MAC_ADDRESS"     ));
			data.put("TOTAL_MEM",        GetPropertieStr("TOTAL_MEM"       ));
			data.put("AVAIL_MEM",        GetPropertieStr("AVAIL_MEM"       ));
			data.put("APP_VERSION",      GetPropertieStr("APP_VERSION"     ));
			data.put("APP_NAME",         GetPropertieStr("APP_NAME"        ));
			data.put("PACKAGE_NAME",     GetPropertieStr("PACKAGE_NAME"    ));
            data.put("DEV_APP_ID",       GetPropertieStr("DEV_APP_ID"      ));
            data.put("DEV_APP_KEY",      GetPropertieStr("DEV_APP_KEY"     ));
            data.put("DEV_CHANNEL_ID",   GetPropertieStr("DEV_CHANNEL_ID"  ));
            data.put("DEV_SDK_VERSION",  GetPropertieStr("DEV_SDK_VERSION" ));
            data.put("DEV_SDK_TYPE",     GetPropertieStr("DEV_SDK_TYPE"    ));
            data.put("DEV_SDK_NAME",     GetPropertieStr("DEV_SDK_NAME"    ));
            data.put("DEV_LOADING_BG",   GetPropertieStr("DEV_LOADING_BG"  ));
            data.put("DEV_HIDE_GAME_VER",GetPropertieStr("DEV_HIDE_GAME_VER"));
			ret_msg = data.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

        callLauncherExternalInterface(ret_msg);
	}

	/**
	 * The result arrives later in the login notifier as an "SDKLogin" message. Calls made before
	 * init, or while the activity is finishing, are dropped with no reply.
	 */
	@Override
	public void SDKLogin(String info) {
		Log.i(TAG, "----SDKLogin-------"+info);

		if (!_sdk_inited) {
			return;
		}

		if (!GetActivity().isFinishing()) {
            User.getInstance().login(GetActivity());
		}
	}

	/**
	 * Success comes back as type "SDKLogoff", not "SDKLogout". A failed logout is only logged, and
	 * JS hears nothing.
	 */
	@Override
	public void SDKLogout(String info) {
		Log.i(TAG, "----SDKLogout-------"+info);

		if (!_sdk_inited) {
			return;
		}

        User.getInstance().logout(GetActivity());
	}

	/**
	 * Parses the JSON order from the game, picks the goods name from rechargeType, and hands the
	 * order and role to Payment.pay. The outcome reaches JS through the pay notifier as an
	 * "SDKPay" message.
	 */
	@Override
	public void SDKPay(String info) {
		Log.i(TAG, "----DevSdk.SDKPay-------"+info);

		if (!_sdk_inited) {
			return;
		}

        final Activity activity = GetActivity();

        String serverId     = "";   //区服id(必填)
        String serverName   = "";   //区服名称(必填)
        String roleName     = "";   //角色名称(必填)
        String roleId       = "";   //角色id(必填)
        String roleLv       = "";   //角色等级(必填)
        String vipLv        = "";   //角色VIP等级(必填)
        String balance      = "";   //虚拟币余额(必填)
        String partyName    = "";   //公会名称
        String createTime   = "";   //角色创建时间
        int amount          = 0;    //支付金额(必填)
        int exchange        = 1;    // 比率（必填）
        String gameOrderId  = "";    //cp订单号(必填)
        String appExtInfo   = "";    //CP 扩展字段，支付成功后原样透传给 CP(必填)
        String productId    = "";    //商品 ID(必填)
        String productName  = "";   //商品名称(必填)
        String body         = "";    //商品描述(必填)
        int rechargeType    = 0;    // 充值类型（必填）

        // Every key read below is required. One missing or mistyped key throws JSONException, the
        // payment is abandoned and JS gets an "SDKPay" FAIL reply. partyName and createTime are
        // never read from the JSON and stay empty.
        try {
            JSONObject json = new JSONObject(info);

            serverId        = json.getString("serverId");
            serverName      = json.getString("serverName");
            roleName        = json.getString("roleName");
            roleId          = json.getString("roleId");
            roleLv          = json.getString("roleLevel");
            vipLv           = json.getString("vip");
            balance         = json.getString("coinNum");
            amount          = json.getInt("amount");
            exchange        = json.getInt("exchange");
            productId       = json.getString("productId");
            productName     = json.getString("productName");
            gameOrderId     = json.getString("gameOrderId");
            appExtInfo      = json.getString("appExtInfo");
            body            = json.getString("body");
            rechargeType    = json.getInt("rechargeType");
        } catch (JSONException e) {
            e.printStackTrace();
            // The failure goes through the registered pay notifier, so JS gets the same "SDKPay"
            // FAIL message as a failed payment. gameOrderId is still empty here unless the
            // exception came after it was read.
            Platform.getInstance().getPayNotifier().onFailed(gameOrderId, e.getMessage(), "");
            return;
        }

        // For every rechargeType, count ends up equal to amount. The first branch covers every
        // type except 1, and case 1 sets it again.
        int count = 1;
        if (rechargeType != 1) {
            count = amount;
        }
        // Types 1 to 6 override the productName sent by the game with a fixed label. Any other
        // value keeps the game's productName.
        switch (rechargeType) {
            case 1:
                productName = "元宝";
                count = amount;
                break;
            case 2:
                productName = "周卡";
                break;
            case 3:
                productName = "月卡";
                break;
            case 4:
                productName = "直充";
                break;
            case 5:
                productName = "终身卡";
                break;
            case 6:
                productName = "微端周卡";
                break;
            default:
                break;
        }

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverId);
        gameRoleInfo.setServerName(serverName);
        gameRoleInfo.setGameRoleName(roleName);
        gameRoleInfo.setGameRoleID(roleId);
        gameRoleInfo.setGameUserLevel(roleLv);
        gameRoleInfo.setVipLevel(vipLv);
        gameRoleInfo.setGameBalance(balance);
        gameRoleInfo.setPartyName(partyName);
        gameRoleInfo.setRoleCreateTime(createTime);

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(gameOrderId);       // 设置订单号
        orderInfo.setGoodsName(productName);     // 设置商品名
        orderInfo.setCount(count);              // 设置商品数量
        // Integer division, so exchange must not be 0 or an ArithmeticException is thrown. For
        // example, amount 650 with exchange 100 sends 6, and the remainder is dropped. Amount and
        // price get the same value.
        orderInfo.setAmount(amount/exchange);              // 设置总金额
        orderInfo.setPrice(amount/exchange);                 // 设置单价
        orderInfo.setGoodsID(productId);           // 设置商品ID
        orderInfo.setGoodsDesc(body);     // 设置商品描述
        orderInfo.setExtrasParams(appExtInfo);  // 设置透传信息

        // Returns before the payment finishes. The result comes back through the PayNotifier
        // callbacks.
        Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
	}

	/**
	 * Reports the current role to the SDK. Any of the twelve keys read below may be missing, and
	 * if one is, the method returns silently without reporting or replying. No "SDKUploadRoleInfo"
	 * message is ever sent to JS.
	 */
	@Override
	public void SDKUploadRoleInfo(String info) {
		Log.i(TAG, "----SDKUploadRoleInfo-------" + info);

        final Activity activity = GetActivity();

        int typeId = 0;
        String roleId = "";               // 角色id(必填)
        String roleName = "";             // 角色名称(必填)
        String roleLevel = "";            // 等级(必填)
        String serverId = "";             // 区服id(必填)
        String serverName = "";           // 区服名称(必填)
        String balance = "";              // 角色货币余额
        String vip = "";                  // 角色 vip 等级
        String partyId = "";              // 公会 id
        String partyName = "";            // 公会名称
        String createTime = "";           // 角色创建时间
        String professionId = "";         // 角色职业 id
        String sex = "";                  // 角色性别
        String guildTitleId = "";         // 公会官阶id
        String guildTitle = "";           // 公会官阶
        String friendList = "";           // 角色好友列表
        String fc = "";                   // 角色战力

        // sex, professionId, guildTitleId, guildTitle and friendList are never read from the JSON,
        // so they reach the SDK as empty strings.
        try {
            JSONObject json = new JSONObject(info);
            typeId = json.getInt("typeId");
            roleId = json.getString("roleId");                          // 角色id(必填)
            roleName = json.getString("roleName");                      // 角色名称(必填)
            roleLevel = json.getString("roleLevel");
            serverId = json.getString("serverId");
            serverName = json.getString("serverName");
            balance = json.getString("balance");
            vip = json.getString("vip");
            partyId = json.getString("partyId");
            partyName = json.getString("partyName");
            createTime = json.getString("createTime");
            fc = json.getString("fc");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // typeId 2 means the role was just created
        boolean _isCreate = typeId == 2;

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(serverId);
        role.setServerName(serverName);
        role.setGameRoleName(roleName);
        role.setGameRoleID(roleId);
        role.setGameUserLevel(roleLevel);
        role.setVipLevel(vip);
        role.setGameBalance(balance);
        role.setGameUserLevel(roleLevel);
        role.setPartyName(partyName);
        role.setRoleCreateTime(createTime);
        role.setPartyId(partyId);
        role.setGameRoleGender(sex);
        role.setGameRolePower(fc);
        role.setPartyRoleId(guildTitleId);
        role.setPartyRoleName(guildTitle);
        role.setProfessionId(professionId);
        role.setProfession(professionId);
        role.setFriendlist(friendList);

        // The create flag lets the SDK tell a newly created role apart from a login or level-up
        // update of an existing one.
        User.getInstance().setGameRoleInfo(activity, role, _isCreate);
	}

	/**
	 * This method and the next two only log. The SDK is not called and JS gets no reply.
	 */
	@Override
	public void SDKCheckMobile(String info) {
        Log.i(TAG, "SDKCheckMobile:" + info);
	}

	@Override
	public void SDKMobileCode(String info) {
        Log.i(TAG, "SDKMobileCode:" + info);
	}

	@Override
	public void SDKBindMobile(String info) {
        Log.i(TAG, "SDKBindMobile:" + info);
	}

	/**
	 * Only logs. No generic command is dispatched.
	 */
	@Override
	public void SDKCommonHandle(String info) {
		Log.i(TAG, "----SDKCommonHandle-------"+info);
	}

	/**
	 * When the platform reports true, exit is called straight away without the local dialog.
	 * Otherwise a confirm dialog is shown first. A successful exit reaches the exit notifier,
	 * which finishes the activity and ends the process.
	 */
	@Override
	public void SDKExitGameDlg() {
		Log.i(TAG, "----SDKExitGameDlg-------");

        final Activity activity = GetActivity();
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("退出游戏");
            // The negative slot holds the confirm label and the positive slot holds cancel.
            // Confirm exits; cancel only dismisses the dialog.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Sdk.getInstance().exit(activity);
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
	}

	/**
	 * Behaves the same as SDKExitGameDlg apart from the dialog title. Confirming calls Sdk exit
	 * rather than restarting anything.
	 */
	@Override
	public void SDKResetGameDlg() {
		Log.i(TAG, "----SDKResetGameDlg-------");

        final Activity activity = GetActivity();
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("重启游戏");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Sdk.getInstance().exit(activity);
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
	}

	/**
	 * Starts init at once when all three permissions are already granted. Otherwise it requests
	 * them with request code 1, and init follows in onRequestPermissionsResult. In that second
	 * path, Sdk.onCreate runs before SDKInit.
	 */
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "----DevSdk.onCreate-------");

		final Activity activity = GetActivity();
		try {
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
					== PackageManager.PERMISSION_GRANTED && ContextCompat.
					checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
					PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW) ==
					PackageManager.PERMISSION_GRANTED) {
				SDKInit();
			} else {
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW}, 1);
			}
		} catch (Exception e) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW}, 1);
		}
		// Runs in every path, whether init has already happened or is waiting for the permission
		// result.
		Sdk.getInstance().onCreate(activity);
	}
	/**
	 * This method and the lifecycle methods below must be called from the matching Activity
	 * callbacks. Each one passes the current activity on to the SDK.
	 */
	public void onStart() {
		Log.i(TAG, "----DevSdk.onStart-------");

		Sdk.getInstance().onStart(GetActivity());
	}

	public void onStop() {
		Log.i(TAG, "----DevSdk.onStop-------");

        Sdk.getInstance().onStop(GetActivity());
	}

	public void onDestroy() {
		Log.i(TAG, "----DevSdk.onDestroy-------");

        Sdk.getInstance().onDestroy(GetActivity());
	}

	public void onRestart() {
		Log.i(TAG, "----DevSdk.onRestart-------");

        Sdk.getInstance().onRestart(GetActivity());
	}

	public void onResume() {
		Log.i(TAG, "----DevSdk.onResume-------");

        Sdk.getInstance().onResume(GetActivity());
	}

	public void onPause() {
		Log.i(TAG, "----DevSdk.onPause-------");

        Sdk.getInstance().onPause(GetActivity());
	}
	
	/**
	 * Forwards every result to the SDK unfiltered, so the SDK's own screens can get their answers.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "----DevSdk.onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);

        Sdk.getInstance().onActivityResult(GetActivity(), requestCode, resultCode, data);
	}
	
	/**
	 * Only logs. The SDK is not told about configuration changes.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(TAG, "----DevSdk.onConfigurationChanged");


	}
	
	public void onNewIntent(Intent intent) {
		Log.i(TAG, "----DevSdk.onNewIntent");

        Sdk.getInstance().onNewIntent(intent);
	}

	/**
	 * Only logs. No SDK state is saved into outState.
	 */
	public void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "----DevSdk.onSaveInstanceState");

    }

    /**
     * requestCode is not checked, so any permission result triggers SDKInit. Because of the
     * _sdk_inited flag, only the first call does anything.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "----DevSdk.onRequestPermissionsResult");

        boolean isPermission = true;
        for(int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isPermission = false;
            }
        }

        // the SDK is initialised whether or not the permissions were granted
        if (isPermission || !isPermission) {
            SDKInit();
        }
    }

    /**
     * Registers every SDK callback through one builder chain on the Platform singleton. Each
     * callback that reports to JS builds a JSON object with "type" and "code". If building the
     * JSON fails, the reply is skipped.
     */
    public void initQkNotifiers() {
        final Activity activity = GetActivity();
        Platform.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    // A null userInfo sends nothing, so JS gets no login reply in that case.
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            String login_msg = null;
                            try {
                                JSONObject data = new JSONObject();
                                data.put("type", "SDKLogin");
                                data.put("code", SUCCESS);
                                // HYUid, userId and channelUserId all carry the same SDK UID.
                                // urlCheckLogin is always empty.
                                data.put("HYUid", userInfo.getUID());
                                data.put("userId", userInfo.getUID());
                                data.put("channelUserId", userInfo.getUID());
                                data.put("channelUserName", userInfo.getUserName());
                                data.put("token", userInfo.getToken());
                                data.put("urlCheckLogin", "");
                                login_msg = data.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            callLauncherExternalInterface(login_msg);
                        }
                    }

                    // Sends code 2 with an empty message, so the game can tell a user cancel apart
                    // from a failure.
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "取消登录: ");
                        String login_msg = null;
                        try {
                            // 组装消息
                            JSONObject data1 = new JSONObject();
                            data1.put("type", "SDKLogin");
                            data1.put("code", CANCEL);
                            data1.put("message", "");
                            login_msg = data1.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        callLauncherExternalInterface(login_msg);
                    }

                    // The SDK's error message is passed through as "message". The trace is only
                    // received and is not sent on.
                    @Override
                    public void onFailed(String message, String trace) {
                        Log.d(TAG, "登录失败: " + message);
                        String login_msg = null;
                        try {
                            // 组装消息
                            JSONObject data1 = new JSONObject();
                            data1.put("type", "SDKLogin");
                            data1.put("code", FAIL);
                            data1.put("message", message);
                            login_msg = data1.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        callLauncherExternalInterface(login_msg);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "注销成功");
                        String logout_msg = null;
                        try {
                            // 组装消息
                            JSONObject data1 = new JSONObject();
                            data1.put("type", "SDKLogoff");
                            data1.put("code", SUCCESS);
                            logout_msg = data1.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        callLauncherExternalInterface(logout_msg);
                    }

                    // A failed logout is only logged, so JS gets no "SDKLogoff" message at all.
                    @Override
                    public void onFailed(String message, String trace) {
                        Log.d(TAG, "注销失败");
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    // Sends the same user fields as a login, but under type "SDKSwitchUser" and
                    // with validUser always true.
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        Log.d(TAG, "切换账号成功");
                        String switchuser_msg = null;
                        try {
                            JSONObject data = new JSONObject();
                            data.put("type", "SDKSwitchUser");
                            data.put("code", SUCCESS);
                            data.put("userId", userInfo.getUID());
                            data.put("HYUid", userInfo.getUID());
                            data.put("channelUserId", userInfo.getUID());
                            data.put("channelUserName", userInfo.getUserName());
                            data.put("token", userInfo.getToken());
                            data.put("validUser", true);
                            switchuser_msg = data.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        callLauncherExternalInterface(switchuser_msg);
                    }

                    // A cancelled or failed account switch is only logged, so JS hears nothing in
                    // either case.
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "切换账号取消");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.d(TAG, "切换账号失败");
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    // Only the pass-through appExtInfo is sent back as "message". sdkOrderId and
                    // cpOrderId are not forwarded to JS.
                    @Override
                    public void onSuccess(String sdkOrderId, String cpOrderId, String appExtInfo) {
                        String pay_msg = null;
                        try {
                            // 组装消息
                            JSONObject data1 = new JSONObject();
                            data1.put("type", "SDKPay");
                            data1.put("code", SUCCESS);
                            data1.put("message", appExtInfo);
                            pay_msg = data1.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        callLauncherExternalInterface(pay_msg);
                    }

                    // Sends code 2 with an empty message. cpOrderId is not forwarded.
                    @Override
                    public void onCancel(String cpOrderId) {
                        String pay_msg = null;
                        try {
                            // 组装消息
                            JSONObject data1 = new JSONObject();
                            data1.put("type", "SDKPay");
                            data1.put("code", CANCEL);
                            data1.put("message", "");
                            pay_msg = data1.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        callLauncherExternalInterface(pay_msg);
                    }

                    // This callback is also reached from SDKPay's parse-failure path, where
                    // message is the JSONException text.
                    @Override
                    public void onFailed(String cpOrderId, String message, String trace) {
                        String pay_msg = null;
                        try {
                            // 组装消息
                            JSONObject data1 = new JSONObject();
                            data1.put("type", "SDKPay");
                            data1.put("code", FAIL);
                            data1.put("message", message);
                            pay_msg = data1.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        callLauncherExternalInterface(pay_msg);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    // Finishing the activity and then calling System.exit(0) ends the whole
                    // process. Later lifecycle forwarding may not run.
                    @Override
                    public void onSuccess() {
                        activity.finish();
                        System.exit(0);
                    }

                    // An exit failure is ignored, so the game keeps running with no message to JS.
                    @Override
                    public void onFailed(String message, String trace) {

                    }
                });
    }
}
