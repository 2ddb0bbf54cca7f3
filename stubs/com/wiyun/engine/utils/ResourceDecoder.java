// Stand-in for WiEngine (game engine, not rebuilt): decodes the bytes of an encoded asset.
package com.wiyun.engine.utils;

public interface ResourceDecoder {
	byte[] decode(byte[] data);
}
