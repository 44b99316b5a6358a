/*
 * Intent extra keys, each a string starting with an underscore, plus some int codes. Skip uses
 * DATA and TYPE to pass order ids, types, amounts and card numbers.
 */
package com.velvarel.agentchannel.common;

public class IntentExtra {


    public static final String CLASS = "_CLASS";

    /**
     * getIntent().putExtra(ID, ID);
     */
    public static final String ID = "_ID";

    /**
     * getIntent().putExtra(TYPE, TYPE);
     */
    public static final String TYPE = "_TYPE";

    public static final int BLACK_TYPE = 1;

    public static final int QUOTA_TYPE = 2;

    public static final int BANK_TYPE = 11;

    /**
     * getIntent().putExtra(DATA, "DATA");
     */
    public static final String DATA = "_DATA";

    public static final String TITLE = "_TITLE";
}
