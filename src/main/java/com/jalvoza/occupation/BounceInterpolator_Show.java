package com.jalvoza.occupation;

import android.view.animation.Interpolator;

/**
 * A damped bounce: overshoots the end and settles on it, less each swing.
 */
public class BounceInterpolator_Show implements Interpolator
{
	private final double amplitude;
	private final double frequency;

	public BounceInterpolator_Show(double amplitude, double frequency)
	{
		this.amplitude = amplitude;
		this.frequency = frequency;
	}

	@Override
	public float getInterpolation(float time)
	{
		return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
	}
}
