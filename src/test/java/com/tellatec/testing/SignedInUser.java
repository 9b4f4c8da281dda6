package com.tellatec.testing;

import com.tellatec.server.StandInServer;

import component.toolkit.utils.SPUtils;

/**
 * Signs a test in as the data's user 1001 (13800000001, standin-pass.json): a session the stand-in server
 * opens as its login does, stored where the pass area's login and user-info services keep a sign-in (the
 * token and the uid, in the "dybx_sp_common_config" store). The user's records are under UID in the data.
 */
public class SignedInUser {

    public static final String UID = "1001";

    /**
     * Returns the session token. The uid is stored as the string UID.
     */
    public static String signIn(StandInServer server) {
        String token = server.openSession(UID);
        SPUtils.getInstance("dybx_sp_common_config").put("token", token);
        SPUtils.getInstance("dybx_sp_common_config").put("uid", UID);
        return token;
    }
}
