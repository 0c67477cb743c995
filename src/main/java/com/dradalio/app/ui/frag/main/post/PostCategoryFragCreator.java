/*
 * Builds a PostCategoryFrag whose arguments Bundle carries type, fuid and fake, and later copies
 * those arguments back onto the fragment. Callers chain create(type), optionally fuid and fake,
 * then get(). Only non-null values are written to the Bundle, and inject sets only the keys
 * present, so an absent key leaves that fragment field untouched.
 */
package com.dradalio.app.ui.frag.main.post;

import android.os.Bundle;

public final class PostCategoryFragCreator {

    private Integer type;
    private String fuid;
    private Integer fake;

    private PostCategoryFragCreator() {
    }

    public static PostCategoryFragCreator create(Integer type) {
        PostCategoryFragCreator creator = new PostCategoryFragCreator();
        creator.type = type;
        return creator;
    }

    public static void inject(PostCategoryFrag frag) {
        Bundle arguments = frag.getArguments();
        // A fragment built without get() has no arguments, so nothing is injected.
        if(arguments == null) return;
        if(arguments.containsKey("type")) frag.setType( (Integer)arguments.get("type") );
        if(arguments.containsKey("fuid")) frag.setFuid( (String)arguments.get("fuid") );
        if(arguments.containsKey("fake")) frag.setFake( (Integer)arguments.get("fake") );
    }

    public PostCategoryFragCreator fake(Integer fake) {
        this.fake = fake;
        return this;
    }

    public PostCategoryFragCreator fuid(String fuid) {
        this.fuid = fuid;
        return this;
    }

    public PostCategoryFrag get() {
        Bundle bundle = new Bundle();
        if(type != null) bundle.putInt("type", type);
        if(fuid != null) bundle.putString("fuid", fuid);
        if(fake != null) bundle.putInt("fake", fake);
        PostCategoryFrag frag;
        frag = new PostCategoryFrag();
        frag.setArguments(bundle);
        return frag;
    }

}
