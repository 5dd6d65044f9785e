/*
 * Stand-in for the ad SDK's offline ad (com.jiubang.commerce), which no registry serves; the
 * stand-in serves no offline ads, so it has no content.
 */
package com.jiubang.commerce.ad.bean;

public class AdInfoBean {
}
