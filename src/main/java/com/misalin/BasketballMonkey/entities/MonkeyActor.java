/*
 * Ties a dynamic sensor body, shaped by the editor's "monkey" outline, to a sprite that can be
 * swapped at run time. Each draw copies the body's position and angle onto whichever sprite is
 * current. setSprite reapplies the body origin to a new sprite, so that a change of image keeps
 * the same pivot.
 */
package com.misalin.BasketballMonkey.entities;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import static com.misalin.BasketballMonkey.Constants.PTM;

public class MonkeyActor extends Actor
{
    private Sprite sprite;
    private Body body;
    private World world;
    private Vector2 bodyOrigin;
    private Vector2 bodyPos;
    private Fixture fixture;
    /**
     * Scale is the sprite width in meters, so a sprite 240 pixels wide makes an outline 3 m wide.
     */
    public MonkeyActor( BodyEditorLoader loader,World world,Sprite sprite,Vector2 pos)
    {
        super();
        this.world=world;
        this.sprite=sprite;
        BodyDef def=new BodyDef();
        def.position.set(pos);
        def.type= BodyDef.BodyType.DynamicBody;

        FixtureDef fdef=new FixtureDef();
        fdef.density=1;
        fdef.friction=0.2f;
        fdef.restitution=0.8f;
        // A sensor, so it detects overlaps without blocking or bouncing off other bodies.
        fdef.isSensor=true;
         body=world.createBody(def);
        loader.attachFixture(this.body,"monkey",fdef,sprite.getWidth()/PTM);
        // The origin is copied at the same scale as the fixtures and kept for every later sprite.
        bodyOrigin=loader.getOrigin("monkey",sprite.getWidth()/ PTM).cpy();
        sprite.setOrigin(bodyOrigin.x*PTM,bodyOrigin.y*PTM);
        bodyPos=body.getPosition().sub(bodyOrigin);
    }


    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Body position minus origin, times 80, gives the sprite's corner in pixels; for example,
        // (6, 2) − (1, 1) = (5, 1) m, which is drawn at (400, 80).
        bodyPos=body.getPosition().sub(bodyOrigin);
        sprite.setPosition(bodyPos.x*PTM,bodyPos.y*PTM);
        sprite.setRotation(body.getAngle()* MathUtils.radiansToDegrees);
        sprite.draw(batch);
    }

  /**
   * Only the origin is set here; the new sprite's position and rotation are applied on the next
   * draw.
   */
  public void setSprite(Sprite sprite)
  {
      this.sprite=sprite;
      // The pivot comes from the body, not from the new sprite; for example, an origin of (1, 1.5)
      // m becomes (80, 120) pixels.
      this.sprite.setOrigin(bodyOrigin.x*PTM,bodyOrigin.y*PTM);
  }


    /**
     * Call this outside a world step; the actor then holds a destroyed body.
     */
    public void detach()
    {
        for(Fixture fix:body.getFixtureList())
            body.destroyFixture(fix);
        world.destroyBody(body);
    }


    /**
     * This value is updated only in draw and in the constructor.
     */
    public Vector2 getBodyPos() {
        return bodyPos;
    }

    public Body getBody() {
        return body;
    }
}
