/*
 * Runs speech dictation through the iFlytek RecognizerDialog and turns each recognition result
 * into plain text for VoiceContract.View2. startVoice stores the punctuation choice, creates the
 * dialog once with an init listener that logs failure codes, and shows the dialog only if it is
 * not already on screen. Each result string is parsed with Gson into a SpeechBean, and the words
 * in its ws and cw lists are joined in order. Errors are only logged.
 */
package com.app.jianguyu.jiangxidangjian.ui.library.presenter;

import android.util.Log;

import com.app.jianguyu.jiangxidangjian.bean.other.SpeechBean;
import com.app.jianguyu.jiangxidangjian.ui.library.contract.VoiceContract;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.evverio.component.base.BasePresenter;

public class VoiceImportPresenter extends BasePresenter<VoiceContract.View2> implements VoiceContract.Presenter2 {
    /**
     * Created on the first startVoice and reused afterwards, so it keeps the context from that
     * first call.
     */
    private RecognizerDialog mIatDialog;
    /**
     * The result listener reads this on each result, so the latest startVoice decides how later
     * results are handled.
     */
    private boolean isNeedPunctuation;
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("a", "SpeechRecognizer init() code = " + code);
            if(code != 0) {
                LogUtils.error("a", "初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            LogUtils.error("aa", "识别结果：" + recognizerResult.getResultString());

            Gson gson = new Gson();
            SpeechBean bean = gson.fromJson(recognizerResult.getResultString(), SpeechBean.class);

            // Without punctuation, only results whose sn equals 1 are used. With punctuation,
            // every result is passed on, so one session may call voiceSuc several times.
            if (!isNeedPunctuation && bean.getSn()!=1) return;
            String result = "";
            for (SpeechBean.WsBean wsBean : bean.getWs()) {
                for (SpeechBean.WsBean.CwBean cwBean : wsBean.getCw()) {
                    if (isNeedPunctuation) {
                        result += cwBean.getW();
                    } else {
                        // Only whole words equal to "," or "!" are dropped. For example, "hello",
                        // "," and "world" join to "helloworld", while other punctuation is kept.
                        if (cwBean.getW().equals(",") || cwBean.getW().equals("!")) {
                            continue;
                        }
                        result += cwBean.getW();
                    }
                }
            }
            view.voiceSuc(result);
        }

        @Override
        public void onError(SpeechError speechError) {
            if(speechError.getErrorCode() == 14002) {
                LogUtils.error("a", speechError.getPlainDescription(true)+"\n请确认是否已开通翻译功能");
            } else {
                LogUtils.error("a", speechError.getPlainDescription(true));
            }
        }
    };

    public void startVoice(boolean isNeedPunctuation) {
        this.isNeedPunctuation = isNeedPunctuation;

        if (mIatDialog == null) {
            mIatDialog = new RecognizerDialog(context, mInitListener);
        }
        // 显示听写对话框

        if (!mIatDialog.isShowing()) {
            // The listener is attached before each show, so results from every shown session reach
            // mRecognizerDialogListener.
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
        }
    }
}
