package kr.co.sysavan;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's screen in the bridge tests until GameActivity is built: the engine stand-in only. */
public class TestGameActivity extends Cocos2dxActivity {
}
