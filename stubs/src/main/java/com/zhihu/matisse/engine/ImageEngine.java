// Stand-in for Matisse's ImageEngine (com.zhihu.matisse, not served here): the thumbnail loader the picker is given.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
