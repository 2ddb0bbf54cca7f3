// Stand-in for WiEngine (game engine, not rebuilt): the particle system that draws its particles
// as textured quads; here it only keeps its settings, like ParticleSystem.
package com.wiyun.engine.particle;

public class QuadParticleSystem extends ParticleSystem {

	public QuadParticleSystem(int capacity) {
		super(capacity);
	}
}
