/*
 * Copies six string extras from the intent that started a ReaderActivity into its fields of the
 * same names: url, type, title, docid, from and filePath. ReaderActivity.initView triggers this
 * through ARouter's inject before it reads any of those fields.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReaderActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ReaderActivity substitute = (ReaderActivity)target;
        // Each key matches its field name, and a missing extra leaves the field null.
        substitute.url = substitute.getIntent().getStringExtra("url");
        substitute.type = substitute.getIntent().getStringExtra("type");
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.docid = substitute.getIntent().getStringExtra("docid");
        substitute.from = substitute.getIntent().getStringExtra("from");
        substitute.filePath = substitute.getIntent().getStringExtra("filePath");
    }
}
