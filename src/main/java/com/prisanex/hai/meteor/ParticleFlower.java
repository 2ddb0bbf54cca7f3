/*
 * A star particle system with 250 slots, sized to the screen and blended additively. The start
 * size scales with the longer window side divided by 800. The emission rate is set so that new
 * particles roughly keep pace with the number that expire.
 */
package com.prisanex.hai.meteor;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleFlower extends QuadParticleSystem {
	public static ParticleSystem make() {
		return new ParticleFlower();
	}
	
	protected ParticleFlower() {
		this(250);
	}
	
	protected ParticleFlower(int capacity) {
		super(capacity);
		setDuration(-1);

		setDirectionAngleVariance(90, 360);
		setSpeedVariance(80, 10);
		setRadialAccelerationVariance(-60, 0);
		setTangentialAccelerationVariance(15, 0);
		setLifeVariance(4, 1);
		
		float size;
		// The scale uses the longer side. For a 720 by 1280 window, size is 1280 / 800 = 1.6, so
		// the start size is 28.8 with a variance of 9.6.
		if(Director.getInstance().getWindowSize().height > Director.getInstance().getWindowSize().width){
			size = Director.getInstance().getWindowSize().height / 800f;
		}else {
			size = Director.getInstance().getWindowSize().width / 800f;
		}
		setStartSizeVariance(18 * size, 6 * size);
		// 250 slots divided by a life of 4 gives 62.5 particles per second, about the rate that
		// refills the slots as old ones die.
		setEmissionRate(getMaxParticleCount() / getLife());
		
		setStartColorVariance(0.5f, 0.5f, 0.5f, 1.0f, 0.5f, 0.5f, 0.5f, 0.5f);
		setEndColorVariance(0, 0, 0, 1.0f, 0, 0, 0, 0);
		
		setTexture(Texture2D.make("star.png"));
		setBlendAdditive(true);
	}
}
