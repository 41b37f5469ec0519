/*
 * Maps a numeric server error code to a reaction the user sees: logging out and prompting a
 * re-login, a toast, or a payment-result dialog. The singleton's dialogShowing flag is shared
 * across calls, so a burst of session errors shows a single re-login dialog. The flag is set
 * before the dialog is shown and cleared by the dialog's dismiss listener. handleError returns
 * false only when the code is unknown both to the switch and to StringUtils2.getErrorMessage,
 * which lets the caller fall back to its own handling.
 */
package com.app.jianguyu.jiangxidangjian.http.error;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.nim.LogoutHelper;
import com.app.jianguyu.jiangxidangjian.ui.home.LoginActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.util.PrefsUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class FailHandler {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile FailHandler instance;
    public AtomicBoolean dialogShowing = new AtomicBoolean(false);

    private FailHandler() {
    }

    public static FailHandler getInstance() {
        if (instance == null) {
            synchronized (FailHandler.class) {
                if (instance == null) {
                    instance = new FailHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理服务器返回的错误码，未处理的返回false
     *
     * @return 返回 true 表示已处理完毕
     */
    public boolean handleError(Context context, int errCode) {
        switch (errCode) {
            case 7:
            case 401:
                // Logout happens on every 7 or 401, even when the dialog is suppressed.
                LogoutHelper.logout();
                // There are two guards. The in-memory flag blocks a second dialog while one is
                // open. The stored isShowFailDialog preference, once true, blocks this dialog on
                // later calls and across restarts, and nothing in this class sets it back to
                // false.
                if (!dialogShowing.get() && !PrefsUtils.getBoolean2(context, "isShowFailDialog", false)) {
                    dialogShowing.set(true);
                    PrefsUtils.putValue(context, "isShowFailDialog", true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    //设置对话框标题
                    builder.setTitle("提示");
                    builder.setMessage("账号在其他设备上登录，请重新登录");
                    //设置图标
                    builder.setIcon(R.mipmap.ic_launcher);
                    //设置按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转到登陆
                            dialog.dismiss();
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Extra passed to LoginActivity with value 1 for this
                            // signed-in-elsewhere case; case 8 launches LoginActivity without it.
                            intent.putExtra("loginShowPsw", 1);
                            context.startActivity(intent);
                        }
                    });
                    //创建并显示对话框
                    AlertDialog dialog = builder.create();
                    // Clearing the flag on dismiss, rather than in the button handler, also covers
                    // a back-press or cancel.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogShowing.set(false);
                        }
                    });
                    Log.d("TAG", "我弹窗了");
                    dialog.show();
                }
                break;
            case 6:
                LogUtils.error("FailInterceptor", "参数异常");
                break;
            case 27:
                Toast.makeText(context, "没有应缴党费", Toast.LENGTH_LONG).show();
                break;
            case 37:
                ToastUtils.showLongToast(context, "手机号已存在");
                break;
            case 36:
                ToastUtils.showLongToast(context, "手机号有误");
                break;
            case 12:
                ToastUtils.showLongToast(context, "性别或学历有误");
                break;
            case 28:
                ToastUtils.showLongToast(context, "身份证号有误");
                break;
            case 24:
                // The payment dialogs are not guarded by dialogShowing, so repeated 23 or 24 codes
                // each open their own dialog.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                builder2.setTitle("支付结果通知");
                builder2.setMessage("验证支付信息失败");
                builder2.setInverseBackgroundForced(true);
                builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder2.create().show();
                break;
            case 23:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("支付结果通知");
                builder1.setMessage("未获得到账验证");
                builder1.setInverseBackgroundForced(true);
                builder1.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder1.create().show();
                break;
            case 8:
                //清除登录信息，退到登录界面
                LogoutHelper.logout();
                // Unlike 7 and 401, this branch checks only the in-memory flag, so the
                // expired-credential dialog can appear again after a restart.
                if (!dialogShowing.get()) {
                    dialogShowing.set(true);
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                    //设置对话框标题
                    builder3.setTitle("提示");
                    builder3.setMessage("您的账号、密码已过期，请重新登录");
                    //设置图标
                    builder3.setIcon(R.mipmap.ic_launcher);
                    //设置按钮
                    builder3.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转到登陆
                            dialog.dismiss();
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    //创建并显示对话框
                    AlertDialog dialogx = builder3.create();
                    dialogx.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogShowing.set(false);
                        }
                    });
                    dialogx.show();
                }
                break;
            case 99:
                ToastUtils.showLongToast(context, "网络不可用，请检查网络设置");
                break;
            // Example: a code missing from the switch whose lookup gives 未知原因 returns false and
            // shows nothing. Any other lookup result is toasted, and the method returns true.
            default:
                String errorMsg = StringUtils2.getErrorMessage(errCode);
                if ("未知原因".equals(errorMsg)) {
                    return false;//未解析出错误消息，交由callback处理
                }
                ToastUtils.showLongToast(context, errorMsg);
                return true;//吐司提示过了，无须callback再处理
        }
        // Every explicit case counts as handled, including 6, which only logs.
        return true;//以上都值得拦截，无须交由callback处理
    }
}
