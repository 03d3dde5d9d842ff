/*
 * Static helpers that build and show the app's dialogs. Loading and error dialogs are kept in two
 * static maps so later calls can find and close them. showLoading and dismissLoading pair up
 * through a string key. showError and dismissError pair up through the hosting FragmentActivity,
 * and a lifecycle observer drops the error entry when that activity is destroyed. The other
 * methods each build a one-off dialog from a layout, wire its click listeners to close it or to
 * call back into the caller, and show it.
 */
package com.example.baselibrary.util;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.baselibrary.R;
import com.example.baselibrary.UI.TagCloudLayout;
import com.example.baselibrary.activity.StartAnswersActivity;
import com.example.baselibrary.activity.WeiChartActivity;
import com.example.baselibrary.adapter.TagSuiAdapter;
import com.example.baselibrary.util.location.ICommonCallBack;

import java.util.concurrent.ConcurrentHashMap;

public class DialogUtils {

    /**
     * Maps the key given to showLoading to its dialog. An entry is added only while the map is
     * empty, and it stays until dismissLoading is called with that same key, however the dialog
     * itself was closed.
     */
    private static ConcurrentHashMap<String, Dialog> loadingCache = new ConcurrentHashMap<>();

    /**
     * Keyed by the FragmentActivity, using getActivity() when a Fragment is passed, so a fragment
     * and its activity share one error-dialog slot.
     */
    private static ConcurrentHashMap<Object, Dialog> errorCache = new ConcurrentHashMap<>();


    /**
     * Returns at once if any loading dialog is cached. For example, after showLoading(ctx, "a"), a
     * call to showLoading(ctx, "b") shows nothing and caches nothing, so dismissLoading("b") does
     * nothing and only dismissLoading("a") closes the dialog.
     */
    public static void showLoading(Context context, String url) {
        if (loadingCache.size() != 0) {
            return;
        }
        Dialog dialog = createDialog(context, R.style.Dialog_Loading);
        // The dialog is cached before it is shown, so dismissLoading can find it by the same key.
        loadingCache.put(url, dialog);
        dialog.setContentView(R.layout.dialog_loading);
        // Only outside touches are blocked. The back key can still cancel the dialog, and its map
        // entry then stays until dismissLoading removes it.
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The positive button passes the number to IntentUtils.startDialNumberIntent, and the negative
     * button only dismisses. Both labels and the message are hard-coded rather than read from
     * resources.
     */
    public static void showTelDialog(final Activity context,final String tel) {
        new AlertDialog.Builder(context)
                .setMessage("呼叫:"+tel)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtils.startDialNumberIntent(context, tel);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                    }
                })
                .show();
    }

    public static void dismissExit(Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Shared factory that applies the theme resource. The loading, error and suiphoto/suitishi
     * dialogs are all created here.
     */
    public static Dialog createDialog(Context context, int themeResId) {
        return new Dialog(context, themeResId);
    }

    /**
     * An unknown or already-removed key does nothing. The dialog is dismissed before its entry is
     * removed.
     */
    public static void dismissLoading(String url) {
        Dialog dialog = loadingCache.get(url);
        if (dialog != null) {
            dialog.dismiss();
            loadingCache.remove(url);
        }
    }

    /**
     * Takes a support Fragment or a FragmentActivity. A second call for the same activity returns
     * early while its dialog is cached, so repeated failures show a single dialog.
     */
    public static void showError(Object obj) {
        Dialog dialog = null;

        if (isFragment(obj)) {
            if (errorCache.get(((Fragment) obj).getActivity()) != null) {
                return;
            }
            dialog = createDialog(((Fragment) obj).getActivity(), R.style.Dialog_Common);
            errorCache.put(((Fragment) obj).getActivity(), dialog);
        } else {
            if (errorCache.get(obj) != null) {
                return;
            }
            // Anything that is not a Fragment is cast to FragmentActivity, so any other type of
            // obj fails here.
            dialog = createDialog((FragmentActivity) obj, R.style.Dialog_Common);
            errorCache.put(obj, dialog);
        }
        // The view is inflated with the dialog's context so that it picks up the Dialog_Common
        // theme.
        View view = View.inflate(dialog.getContext(), R.layout.dialog_error, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it. Only the retry and back buttons remove it,
        // or the activity's destroy below, which keeps errorCache in step with what is on screen.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.BottomToTopAnim);
        // The buttons are given the original obj, not the activity key, so retry reflects on the
        // fragment itself when one was passed.
        initErrorBtnListener(obj, view);
        // The cached dialog holds its activity: both are let go when the activity is destroyed.
        final Object key = isFragment(obj) ? ((Fragment) obj).getActivity() : obj;
        ((FragmentActivity) key).getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // The observer stays registered after retry or back has removed the entry, so the
                // null check stops it from dismissing a missing dialog. If a later showError adds
                // a new dialog and a second observer, whichever observer runs first on destroy
                // removes the entry, and the other then sees null.
                if (event == Lifecycle.Event.ON_DESTROY && errorCache.get(key) != null) {
                    errorCache.remove(key).dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Resolves the same key as showError. A dialog must be cached for that key, because the lookup
     * result is dereferenced without a check.
     */
    public static void dismissError(Object obj) {
        if (isFragment(obj)) {
            errorCache.get(((Fragment) obj).getActivity()).dismiss();
            errorCache.remove(((Fragment) obj).getActivity());
        } else {
            errorCache.get(obj).dismiss();
            errorCache.remove(obj);
        }
    }

    /**
     * Checks only for the support-library Fragment. A framework android.app.Fragment takes the
     * activity branch and fails the FragmentActivity cast.
     */
    private static boolean isFragment(Object obj) {
        return obj instanceof Fragment;
    }

    /**
     * Retry and back both remove the dialog through dismissError. The set-network button leaves
     * the dialog open, so it is still there when the user comes back from settings.
     */
    private static void initErrorBtnListener(final Object obj, final View view) {
        Button retry = view.findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The method is looked up by the name "retryRetrive" on the fragment or activity,
                // so that name has to match the method declared there. It runs before the dialog
                // is dismissed.
                ReflectUtils.invokeMethod(obj, "retryRetrive");
                dismissError(obj);
            }
        });
        Button setNetwork = view.findViewById(R.id.set_network);
        setNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context comes from the cached dialog, which is the activity whether obj was
                // a fragment or an activity.
                Dialog dialog = isFragment(obj) ? errorCache.get(((Fragment) obj).getActivity()) : errorCache.get(obj);
                IntentUtils.startSettingIntent(dialog.getContext());
            }
        });
        Button back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissError(obj);
            }
        });
    }

    /**
     * Back and outside touches are disabled, so only picking a tag or tapping the close icon
     * closes this dialog.
     */
    public static void showSuiphotoDialog(final Context context, final String[] items, final TextView textView, RadioButton rb) {
        final Dialog dialog = createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(context, R.layout.panel_suiphoto_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        initSuiphotoListener(context, dialog, view, items, textView, rb);
        dialog.show();
    }

    /**
     * The adapter and the click handler use the same items array, so a clicked position indexes
     * the label that was shown. For example, a click at position 2 writes items[2] into textView.
     */
    public static void initSuiphotoListener(final Context context, final Dialog dialog, final View view,
                                            final String[] items, final TextView textView, final RadioButton rb) {

        TagCloudLayout mLayout = view.findViewById(R.id.tag_suiphoto);

        ImageView iv = view.findViewById(R.id.iv_suiphoto_dialog_cencle);

        TagSuiAdapter mAdpater = new TagSuiAdapter(context, items);
        mLayout.setAdapter(mAdpater);

        mLayout.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                textView.setText(items[position]);
                dialog.dismiss();
                // Both exit paths uncheck rb, so the radio button that opened the picker is
                // cleared whether or not a tag was chosen.
                rb.setChecked(false);
            }
        });

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rb.setChecked(false);
            }
        });
    }

    /**
     * Back and outside touches are disabled, so the user has to answer with one of the two text
     * buttons.
     */
    public static void showSuiTishiDialog(final Context context) {
        final Dialog dialog = createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(context, R.layout.panel_suitishi_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        initSuiTishiListener(context, dialog, view);
        dialog.show();
    }

    /**
     * Cancel stores true and OK stores false under the preference key "isSuiPhotoTishi". Both
     * buttons also dismiss the dialog.
     */
    public static void initSuiTishiListener(final Context context, final Dialog dialog, final View view) {
        TextView cancel = view.findViewById(R.id.tv_suitishi_dialog_cencle);
        TextView ok = view.findViewById(R.id.tv_suitishi_dialog_true);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 dialog.dismiss();
                 PreferUtils.put("isSuiPhotoTishi", true);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferUtils.put("isSuiPhotoTishi", false);
                dialog.dismiss();
            }
        });
    }

    /**
     * Information-only dialog with no buttons. Back or an outside touch closes it, and the time
     * string is written into the view whose id ends in _type.
     */
    public static void showTrffficZDSGDialog(Context context, String content, String time) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Common);
        View view = View.inflate(context, R.layout.dialog_trfficrote_sgzd, null);
        TextView tv_content = view.findViewById(R.id.tv_triffic_dialog_content);
        TextView tv_time = view.findViewById(R.id.tv_triffic_dialog_type);
        tv_content.setText(content);
        tv_time.setText(time);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The image is loaded through Glide with the application context, so the load request is tied
     * to the application's lifecycle rather than to this activity's.
     */
    public static void showDialogBusiness(final Context context, final String welcomePath, final String url, final String ifamName) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Transparent);
        View view = View.inflate(context, R.layout.dialog_business_welcome, null);

        ImageView iv_dialog_close = view.findViewById(R.id.iv_business_close);
        ImageView iv_welcome = view.findViewById(R.id.iv_business_welcome);

        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // With an empty url the image gets no listener, so the dialog closes only through the
        // close icon, back or an outside touch.
        if (!StringUtils.isEmpty(url)) {

            iv_welcome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes url under the "url" extra and ifamName under the "tv_title_name"
                    // extra, then closes the dialog.
                    IntentUtils.startAtyWithSingleSecondParam(context, WeiChartActivity.class, "url", url, "tv_title_name", ifamName);
                    dialog.dismiss();
                }
            });

        }

        Glide.with(context.getApplicationContext()).load(welcomePath).into(iv_welcome);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * isTwo is optional: the title is made visible only when its first value is 1. Otherwise the
     * layout's own visibility stands, as with no extra argument or with 0.
     */
    public static void showCustomConfirmDialog(Context context, String title, String content, String rightText, String leftText, final ICommonCallBack callBack, int... isTwo) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Transparent);
        View view = View.inflate(context, R.layout.dialog_custom, null);

        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvContent = view.findViewById(R.id.tv_dialog_context);
        TextView tvRight = view.findViewById(R.id.btn_realname_confirm);
        TextView tvLeft = view.findViewById(R.id.btn_realname_off);

        // The null check covers a caller that passes an explicit null array for the varargs.
        if (isTwo != null && isTwo.length > 0) {
            int flag = isTwo[0];
            if (flag == 1) {
                tvTitle.setVisibility(View.VISIBLE);
            }
        }

        // The title text is set even when the title view stays hidden.
        tvTitle.setText(title);
        tvContent.setText(content);

        tvRight.setText(rightText);
        tvLeft.setText(leftText);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right button does not dismiss the dialog. It passes the dialog to
                // callBack.ok, which decides when to close it, while the left button dismisses
                // before calling cancle.
                callBack.ok(dialog);
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callBack.cancle();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * OK only closes the dialog. Cancel stops answering, but only when the context is a
     * StartAnswersActivity; in any other context it does nothing and the dialog stays open.
     */
    public static void showAnswersStopDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Loading);
        View view = View.inflate(context, R.layout.dialog_answers_stop, null);
        TextView btnOk = view.findViewById(R.id.tv_dialog_answers_stop_ok);
        TextView btnCencle = view.findViewById(R.id.tv_dialog_answers_stop_cencle);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnCencle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof StartAnswersActivity) {
                    ((StartAnswersActivity) context).stopAnswers();
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Shows the given content. OK dismisses the dialog and then finishes the context through an
     * unchecked cast, so the context must be a StartAnswersActivity. Cancel works as in
     * showAnswersStopDialog.
     */
    public static void showAnswersAgainDialog(final Context context, String content) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Loading);
        View view = View.inflate(context, R.layout.dialog_answers_again, null);
        TextView btnOk = view.findViewById(R.id.tv_dialog_answers_again_ok);
        TextView btnCencle = view.findViewById(R.id.tv_dialog_answers_again_cencle);
        TextView tvContent = view.findViewById(R.id.tv_dialog_answers_again_text);
        tvContent.setText(content);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((StartAnswersActivity) context).finish();
            }
        });

        btnCencle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof StartAnswersActivity) {
                    ((StartAnswersActivity) context).stopAnswers();
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Both the dialog and its view are built on the fragment's activity, so the fragment must be
     * attached when this is called.
     */
    public static void showLocationGpsDialog(final Fragment fragment) {
        final Dialog dialog = new Dialog(fragment.getActivity(), R.style.Dialog_Loading);
        View view = View.inflate(fragment.getActivity(), R.layout.dialog_location_gps, null);
        TextView btnOk = view.findViewById(R.id.tv_dialog_gps_ok);
        TextView btnCencle = view.findViewById(R.id.tv_dialog_gps_cencle);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Started from the activity rather than from the fragment, so the result comes
                // back to the activity's onActivityResult with request code 0.
                fragment.getActivity().startActivityForResult(intent, 0); //此为设置完成后返回到获取界面
                dialog.dismiss();
            }
        });

        btnCencle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

}
