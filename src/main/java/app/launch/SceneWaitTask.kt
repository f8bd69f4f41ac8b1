package app.launch

import kr.co.sysavan.sscore.UdidHelper

/** 씬 웨이팅 */
suspend fun sceneWaitTask() = UdidHelper.getUdid()
