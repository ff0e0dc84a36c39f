/*
 * Stand-in for com.twitter.sdk.android.core.models.User of the Twitter SDK, which no registry here
 * serves: the fields of an account that the code reads.
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("name")
    public String name;

    @SerializedName("profile_image_url_https")
    public String profileImageUrl;
}
