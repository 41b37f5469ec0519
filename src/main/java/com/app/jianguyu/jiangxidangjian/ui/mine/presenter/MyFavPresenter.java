/*
 * Loads and deletes a user's favourites over the office API and reports the results to the
 * collection view. getCollectByType picks one of five loaders by tag type 0 to 4. Each loader
 * sends the same getCollectByTag request with start, limit and the type as a string, then passes
 * the list from the returned CollectResult to the view method for its kind. deleteCollectByType
 * posts the delete info as JSON and reports success through onDeleteSuccess. Every failure reaches
 * showError with the exception's message.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine.presenter;

import com.app.jianguyu.jiangxidangjian.bean.collect.CollectResult;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavActivitiInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavDeleteInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavDocumentInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavNewsInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavQuestionInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavStudyInfo;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.mine.collect.CollectContract;
import com.google.gson.Gson;
import com.evverio.component.base.BasePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyFavPresenter extends BasePresenter<CollectContract.CollectView> {

    /**
     * start and limit are passed to the request unchanged.
     */
    public void getCollectByType(int start, int limit, int tagType) {
        // A type outside 0 to 4 matches no case, so no request is made and the view is never
        // called back. For example, 2 loads activities with the type string "2".
        switch (tagType) {
            case 0:
                // Concatenating with "" gives the decimal string of the int; for example, 0
                // becomes "0".
                getNewsCollection(start, limit, tagType + "");
                break;
            case 1:
                getQuesCollection(start, limit, tagType + "");
                break;
            case 2:
                getActivityCollection(start, limit, tagType + "");
                break;
            case 3:
                getDocCollection(start, limit, tagType + "");
                break;
            case 4:
                getStudyCollection(start, limit, tagType + "");
                break;
        }
    }

    public void deleteCollectByType(FavDeleteInfo deleteInfo) {
        Gson gson = new Gson();
        // Gson serializes the delete info's fields into the JSON request body, sent with the
        // application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(deleteInfo));
        // The response is typed as String, and its content is not read; only reaching onSuccess
        // matters.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().deleteCollectByTag(requestBody), new HttpSubscriber<String>(context) {
            @Override
            public void onSuccess(String value) {
                onDeleteDone(value);
            }

            @Override
            public void onError(Throwable e) {
                // getMessage can return null for some exceptions, and in that case the view
                // receives null.
                view.showError(e.getMessage());
            }

            // This helper exists only inside this anonymous subscriber and is reached only from
            // its onSuccess.
            public void onDeleteDone(String object) {
                view.onDeleteSuccess();
            }
        });
    }

    private void getNewsCollection(int start, int limit, String tagType) {
        // The item type in CollectResult must match the type string sent, because the list is
        // handed straight to the view method for news.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getCollectByTag(start, limit, tagType), new HttpSubscriber<CollectResult<FavNewsInfo>>(context,"result") {
            @Override
            public void onSuccess(CollectResult<FavNewsInfo> value) {
                showNewsResult(value);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }


            public void showNewsResult(CollectResult<FavNewsInfo> result) {
                // The view receives exactly the list the result returns, with no filtering or
                // copying here.
                view.showNewsCollection(result.getList());
            }
        });
    }

    private void getQuesCollection(int start, int limit, String tagType) {
        // Differs from getNewsCollection only in the item type and the view method called.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getCollectByTag(start, limit, tagType), new HttpSubscriber<CollectResult<FavQuestionInfo>>(context,"result") {
            @Override
            public void onSuccess(CollectResult<FavQuestionInfo> value) {
                showQuestionResult(value);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }


            public void showQuestionResult(CollectResult<FavQuestionInfo> result) {
                view.showQuestionCollection(result.getList());
            }

        });
    }

    private void getActivityCollection(int start, int limit, String tagType) {
        // Same request shape as the other loaders, with activity items sent to
        // showActivityCollection.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getCollectByTag(start, limit, tagType), new HttpSubscriber<CollectResult<FavActivitiInfo>>(context, "result") {
            @Override
            public void onSuccess(CollectResult<FavActivitiInfo> value) {
                showActivityResult(value);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }

            public void showActivityResult(CollectResult<FavActivitiInfo> result) {
                view.showActivityCollection(result.getList());
            }
        });
    }


    private void getDocCollection(int start, int limit, String tagType) {
        // Same request shape as the other loaders, with document items sent to
        // showDocumentCollection.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getCollectByTag(start, limit, tagType), new HttpSubscriber<CollectResult<FavDocumentInfo>>(context,"result") {
            @Override
            public void onSuccess(CollectResult<FavDocumentInfo> value) {
                showDocumentResult(value);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }


            public void showDocumentResult(CollectResult<FavDocumentInfo> result) {
                view.showDocumentCollection(result.getList());
            }
        });
    }

    private void getStudyCollection(int start, int limit, String tagType) {
        // Same request shape as the other loaders, with study items sent to showStudyCollection.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getCollectByTag(start, limit, tagType), new HttpSubscriber<CollectResult<FavStudyInfo>>(context,"result") {
            @Override
            public void onSuccess(CollectResult<FavStudyInfo> value) {
                showStudyResult(value);
            }

            @Override
            public void onError(Throwable e) {
                // As in each loader, the error goes to the view's shared showError, so the view
                // cannot tell which kind of favourite failed to load.
                view.showError(e.getMessage());
            }


            public void showStudyResult(CollectResult<FavStudyInfo> result) {
                view.showStudyCollection(result.getList());
            }
        });
    }
}
