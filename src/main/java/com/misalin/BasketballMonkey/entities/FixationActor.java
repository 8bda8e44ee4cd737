/*
 * Creates a static Box2D body at the given position in the given world and exposes it through
 * getBody. detach destroys the body's fixtures and then the body itself.
 */
package com.misalin.BasketballMonkey.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Static pivot from which the hope hangs. It has no sprite, so it draws nothing.
 */
public class FixationActor extends Actor
{
    /**
     * Kept so that detach removes the body from the same world that created it.
     */
    private World world;
    private Body body;

    public FixationActor(World world,Vector2 pos)
    {
        super();
        this.world=world;

        BodyDef def=new BodyDef();
        def.position.set(pos);
        def.type= BodyDef.BodyType.StaticBody;
        body=world.createBody(def);
    }

    public void detach()
    {
        for(Fixture fix:body.getFixtureList())
            body.destroyFixture(fix);
        world.destroyBody(body);
    }

    public Body getBody() {
        return body;
    }
}
