/*
 * Meteor streak particles, with the slot count taken from Wallpaper.meteorCount. They spawn along
 * a band half the width wide and move fast at a slight angle under a small gravity. The start size
 * scales with the longer screen side, divided by 800, times Wallpaper.meteorSize. When
 * Wallpaper.getChooseColor is true, the saved ARGB color is split into channels and used for both
 * the start and end color. Otherwise meteors start white and fade to transparent.
 */
package com.prisanex.hai.meteor;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleRain extends QuadParticleSystem {
	public static ParticleSystem make() {
		return new ParticleRain();
	}

	protected ParticleRain() {
		this(Wallpaper.meteorCount);
	}

	protected ParticleRain(int capacity) {
		super(capacity);
		setDuration(-1);

		setParticleGravity(10, -10);

		setDirectionAngleVariance(-25, 0);
		setSpeedVariance(500, 150);
		setRadialAccelerationVariance(0, 1);
		setTangentialAccelerationVariance(0, 1);
		// The x variance of half the screen width spreads the spawn points across a band the full
		// width of the screen.
		setParticlePositionVariance(0, 0, Wallpaper.widthSize / 2, 0);
		setLifeVariance(1.50f, 1);

		float size;
		if(Wallpaper.heightSize > Wallpaper.widthSize){
			size = Wallpaper.heightSize / 800f;
		}else {
			size = Wallpaper.widthSize / 800f;
		}
		// For a 720 by 1280 screen and a meteorSize of 5, size = 0.1 × 1.6 × 5 = 0.8, so the start
		// size is 160.
		size = 0.1f * size * Wallpaper.meteorSize;
		setStartSizeVariance(200 * size, 0);
		setEmissionRate(20);

		// toHexString drops leading zeros, so short strings get them back on the left to keep each
		// channel in place. For example, 0xFFFF0000 gives "ffff0000": A 255, R 255, G 0, B 0.
		String colorARGB =  Integer.toHexString(Wallpaper.getSaveColor());
		int length  = colorARGB.length();
		// For 0x0000FF00, toHexString gives "ff00" (length 4), and adding "0000" makes "0000ff00":
		// A 0, R 0, G 255, B 0.
		if(length < 8)
			colorARGB = "00000000".substring(length) + colorARGB;
		String colorA = colorARGB.substring(0, 2);
		String colorR = colorARGB.substring(2, 4);
		String colorG = colorARGB.substring(4, 6);
		String colorB = colorARGB.substring(6, 8);			
		int alpha = Integer.parseInt(colorA, 16);
		int red = Integer.parseInt(colorR, 16);
		int green = Integer.parseInt(colorG, 16);
		int blue = Integer.parseInt(colorB, 16);


		boolean chooseColor = Wallpaper.getChooseColor();
		// With the custom color on, the start and end colors are the same, so a meteor keeps one
		// color for its whole life. In the other branch, alpha falls from 1 to 0, so white meteors
		// fade out.
		if(chooseColor == true){
			setStartColorVariance((float) red/255, (float) green/255, (float) blue/255, (float) alpha/255, 0, 0, 0, 0);
			setEndColorVariance((float) red/255, (float) green/255, (float) blue/255, (float) alpha/255, 0, 0, 0, 0);

		}else{
			setStartColorVariance(1.0f, 1.0f, 1.0f,1.0f,0, 0, 0, 0);
			setEndColorVariance(1.0f, 1.0f, 1.0f,0.0f,0, 0, 0, 0);

		}

		setTexture(Texture2D.make("liu.png"));
		setBlendAdditive(false);
	}
}
