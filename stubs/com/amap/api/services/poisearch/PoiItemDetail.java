/* Part of the stand-in for AMap's map server: a place's details, which the app never asks for. */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
