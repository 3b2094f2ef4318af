/*
 * Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine): how the picker loads thumbnails.
 * The gallery stand-in draws its own, so nothing is asked of it.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
