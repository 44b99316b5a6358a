/*
 * Holds the data of the getmyinfo response, which Gson fills from JSON. Asset carries the usable
 * balance as a BigDecimal, and Profile carries the avatar, the name and the invite code.
 */
package com.velvarel.agentchannel.entity;

import java.math.BigDecimal;

/**
 * The mine tab's data: the usable balance and the profile.
 */
public class MyfragmentBean extends BaseBean {

    private Asset asset;
    private Profile profile;

    public Asset getAsset() {
        return asset;
    }

    public Profile getProfile() {
        return profile;
    }

    public static class Asset extends BaseBean {
        /**
         * BigDecimal keeps the amount exact; it is null when the response omits it.
         */
        private BigDecimal usableAmount;

        public BigDecimal getUsableAmount() {
            return usableAmount;
        }
    }

    public static class Profile extends BaseBean {
        private String avatar;
        private String name;
        private String inviteCode;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getInviteCode() {
            return inviteCode;
        }
    }
}
