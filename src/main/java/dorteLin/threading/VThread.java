/*
 * Worker thread that polls every millisecond and runs vrun once for each doTask request until kill
 * is set.
 */
package dorteLin.threading;

public class VThread extends Thread{
	
	protected volatile boolean taskActive = false;
	protected volatile boolean kill;
	protected volatile boolean doTask = false;
	
	public VThread(){
		kill = false;
	}
	
	@Override
	public void run(){
		while(true){
			if(kill)return;
			if(doTask){
				// The request is cleared before vrun runs, so a doTask during a run queues one
				// more run, and several calls before pickup run once.
				doTask = false;
				if(kill)return;
				taskActive = true;
				vrun();
				taskActive = false;
			}
			else try{
				sleep(1);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public void vrun(){
		
	}
	
	public void setTaskActive(boolean taskActive){
		this.taskActive = taskActive;
	}
	
	public boolean isTaskActive(){
		return taskActive;
	}
	
	public void kill(){
		kill = true;
	}
	
	public void doTask(){
		doTask = true;
	}
}
