/*
 * Banner description made of a source, a display type and an optional map of parameters. Both
 * shorter constructors delegate to the three-argument one with FULL_WIDTH_BANNER as the type.
 */
package com.quadator.app.models;

import java.util.HashMap;

public class LeaderBoardBanner {
    LeaderBoardBannerType type;
    LeaderBoardBannerSource source;

    public void setParams(HashMap<String , Object> params) {
        this.params = params;
    }

    HashMap<String , Object> params;

    /**
     * Leaves params null; callers reading getParams must handle that until setParams is called.
     */
    public LeaderBoardBanner(LeaderBoardBannerSource source){
       this(source,null, LeaderBoardBannerType.FULL_WIDTH_BANNER);
    }

    public LeaderBoardBannerSource getSource() {
        return source;
    }

    public LeaderBoardBannerType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "LeaderBoardBanner{" +
                "type=" + type +
                ", source=" + source +
                ", params=" + params +
                '}';
    }

    public LeaderBoardBanner(LeaderBoardBannerSource source, HashMap<String,Object> params) {
        this(source,params, LeaderBoardBannerType.FULL_WIDTH_BANNER);
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Stores the map reference as given, so later edits to the caller's map show up here.
     */
    public LeaderBoardBanner(LeaderBoardBannerSource source, HashMap<String, Object> params, LeaderBoardBannerType type) {
        this.source = source;
        this.type = type;
        this.params = params;
    }
}
