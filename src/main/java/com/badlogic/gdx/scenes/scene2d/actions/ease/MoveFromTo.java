package com.badlogic.gdx.scenes.scene2d.actions.ease;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;
import com.badlogic.gdx.scenes.scene2d.actions.ActionResetingPool;
import com.brivavan.engine.Sys;

/**
 * Moves an actor from a given position towards a target position, slowing down on every step.
 */
public class MoveFromTo extends AnimationAction {
	/**
	 * Builds a pooled action whose per-step speed starts at speed and is multiplied by
	 * slowDownPercent each frame, so slowDownPercent should be below 1.
	 */
	public static MoveFromTo $(float fromX, float fromY, float toX, float toY, float speed, float slowDownPercent) {
		MoveFromTo action = pool.obtain();
		action.fromX = fromX;
		action.startX = fromX;

		action.fromY = fromY;
		action.startY = fromY;

		action.x = toX;
		action.y = toY;
		action.movedX = 0;
		action.movedY = 0;
		action.speed = speed;
		action.slowDownPercent = slowDownPercent;

		float delta = Sys.DELTA;
		float tempDistance = 0;
		float duration = 0;
		float[] speeds = action.calcSpeed(fromX, fromY, toX, toY, speed);
		action.speeds[0] = speeds[0];
		action.speeds[1] = speeds[1];
		// Purely vertical moves measure the y distance, since the x distance would be zero and end
		// the simulation at once.
		if (toX == fromX) {
			tempDistance = Math.abs(toY - fromY);
		} else {
			tempDistance = Math.abs(toX - fromX);
		}
		// Simulate the decelerating steps to estimate how long the move takes
		float tempSpeed = Math.abs(toX == fromX ? speeds[1] : speeds[0]);
		// Each iteration stands for one frame of Sys.DELTA, e.g. distance 10, speed 4, factor 0.5
		// covers 4+2+1+0.5... and never reaches 10, so the loop stops once the speed underflows to 0.
		while (tempDistance > 0 && tempSpeed > 0) {
			tempDistance -= tempSpeed;
			tempSpeed *= slowDownPercent;
			duration += delta;
		}
		action.duration = duration;
		// A zero distance leaves duration at 0: the action is done at its first step.
		action.invDuration = duration == 0 ? 0 : 1 / duration;
		return action;
	}

	private static final ActionResetingPool<MoveFromTo> pool = new ActionResetingPool<MoveFromTo>(4, 100) {
		protected MoveFromTo newObject() {
			return new MoveFromTo();
		}
	};

	protected float[] speeds = new float[2];
	protected float startX, startY;
	protected float x, y;
	protected float fromX, fromY;
	protected float movedX, movedY;
	protected float slowDownPercent;
	protected float speed;

	public MoveFromTo() {
	}

	/**
	 * Splits linerSpeed by each axis's share of the Manhattan distance, e.g. from (0,0) to (3,1)
	 * at 8 gives (6, 2); equal points give (0, 0).
	 */
	public float[] calcSpeed(float x, float y, float tox, float toy, float linerSpeed) {
		float speed[] = new float[2];
		float xdis = tox - x; // 欲移动的横向距离
		float ydis = toy - y; // 欲移动的纵向距离
		float tdis = Math.abs(xdis) + Math.abs(ydis); // 欲移动的总距离
		if (tdis == 0)
			return speed;
		speed[0] = (xdis / tdis) * linerSpeed; // 横向移动速度
		speed[1] = (ydis / tdis) * linerSpeed; // 纵向移动速度
		return speed;
	}

	public void setTarget(Actor actor) {
		target = actor;
		taken = 0;
		done = false;
	}

	public void act(float delta) {
		createInterpolatedAlpha(delta);
		if (done) {
			target.x = x;
			target.y = y;
		} else {
			// Speeds are consumed per call, not scaled by delta, so movement depends on frame
			// count.
			movedX += speeds[0];
			movedY += speeds[1];
			speeds[0] *= slowDownPercent;
			speeds[1] *= slowDownPercent;

			target.x = startX + movedX;
			target.y = startY + movedY;
		}
	}

	public void finish() {
		super.finish();
		// Returning to the pool here means the action must not be used after it finishes.
		pool.free(this);
	}

	public Action copy() {
		MoveFromTo moveTo = MoveFromTo.$(fromX, fromY, x, y, speed, slowDownPercent);
		if (interpolator != null) moveTo.setInterpolator(interpolator.copy());
		return moveTo;
	}
}
