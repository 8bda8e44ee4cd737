package com.misalin.BasketballMonkey.handlers;

import com.badlogic.gdx.math.Vector2;

/**
 * Position of a ball t seconds after it leaves startPoint with startVelocity, under constant
 * gravity, in metres.
 */
public class ProjectileEquation
{
    public float gravity;
    public Vector2 startPoint = new Vector2();
    public Vector2 startVelocity = new Vector2();

    public float getX(float t)
    {
        return startPoint.x + startVelocity.x * t;
    }

    public float getY(float t)
    {
        return startPoint.y + startVelocity.y * t + 0.5f * gravity * t * t;
    }
}
