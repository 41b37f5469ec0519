// Stand-in for the IM UI kit's UserInfoHelper (not served): names of accounts and teams, falling back to
// the id when no profile or team is known.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserInfoHelper {

    public static String getUserName(String account) {
        NimUserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    /**
     * No friend aliases are kept here, so this is the profile name.
     */
    public static String getUserDisplayName(String account) {
        return getUserName(account);
    }

    /**
     * me for the kit's own account.
     */
    public static String getUserDisplayNameEx(String account, String me) {
        return TextUtils.equals(account, NimUIKit.getAccount()) ? me : getUserDisplayName(account);
    }

    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(id);
            return team != null ? team.getName() : id;
        }
        return getUserDisplayName(id);
    }
}
