// Stand-in for WiEngine (game engine, not rebuilt): a particle emitter that keeps the settings it
// is told and whether it is running; no particle is simulated or drawn. The motion and blend
// settings only matter to the simulation and drawing, so they are not kept.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Getters return the capacity and the last life, rate, start size, colors and texture set; active
 * starts true, resetSystem sets it, stopSystem clears it.
 */
public abstract class ParticleSystem extends Node {
	private final int maxParticleCount;
	private float life;
	private float emissionRate;
	private float[] startSize;
	private float[] startColor;
	private float[] endColor;
	private Texture2D texture;
	private boolean active = true;

	protected ParticleSystem(int capacity) {
		maxParticleCount = capacity;
	}

	public int getMaxParticleCount() {
		return maxParticleCount;
	}

	public void setDuration(float duration) {
	}

	public void setParticleGravity(float x, float y) {
	}

	public void setDirectionAngleVariance(float angle, float variance) {
	}

	public void setSpeedVariance(float speed, float variance) {
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
	}

	public void setParticlePositionVariance(float x, float y, float varianceX, float varianceY) {
	}

	public void setLifeVariance(float life, float variance) {
		// Life variance is dropped here, unlike WiEngine, which varies each particle's lifetime by
		// it.
		this.life = life;
	}

	public float getLife() {
		return life;
	}

	public void setStartSizeVariance(float size, float variance) {
		startSize = new float[] { size, variance };
	}

	public float[] getStartSizeVariance() {
		return startSize;
	}

	public void setEmissionRate(float rate) {
		emissionRate = rate;
	}

	public float getEmissionRate() {
		return emissionRate;
	}

	public void setStartColorVariance(float r, float g, float b, float a, float varR, float varG, float varB, float varA) {
		startColor = new float[] { r, g, b, a, varR, varG, varB, varA };
	}

	public float[] getStartColorVariance() {
		return startColor;
	}

	public void setEndColorVariance(float r, float g, float b, float a, float varR, float varG, float varB, float varA) {
		endColor = new float[] { r, g, b, a, varR, varG, varB, varA };
	}

	public float[] getEndColorVariance() {
		return endColor;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setBlendAdditive(boolean additive) {
	}

	public void resetSystem() {
		active = true;
	}

	public void stopSystem() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}
}
