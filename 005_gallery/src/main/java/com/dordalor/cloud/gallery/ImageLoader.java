package com.dordalor.cloud.gallery;

/** Loads the gallery's images on its own thread. */
public class ImageLoader {
}
