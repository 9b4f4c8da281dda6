package com.tellatec.testing;

import com.tellatec.server.StandInServer;

import component.toolkit.utils.SPUtils;

/**
 * Signs a user in where the pass area's login and user-info services keep a sign-in: a token the
 * stand-in server issued, and the user's uid, in the "dybx_sp_common_config" store.
 */
public class SignedInUser {

    public static String signIn(StandInServer server) {
        String token = "token-" + System.nanoTime();
        server.data().getJSONArray("tokens").add(token);
        SPUtils.getInstance("dybx_sp_common_config").put("token", token);
        SPUtils.getInstance("dybx_sp_common_config").put("uid", "uid-" + token);
        return token;
    }
}
