/*
 * Plays tic-tac-toe on a 3-by-3 canvas, either one human against the phone at three strengths or
 * two humans sharing the keys. Nine FElement cells and eight FLine rows, columns and diagonals
 * hold the board. Every mark goes through setfieldowner, which updates each crossing line's owner
 * and count and, through setfieldspot, the per-owner line tallies of the cells that are still
 * free. findreactid reads those tallies to choose the phone's reply, winner looks for a line of
 * three marks from one owner, and keyPressed drives cursor moves and turns.
 */
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class TicGrid extends Canvas implements CommandListener {
    int size=3;
    int elcountb;
    int elcounth;
    int elcount;

    /**
     * Layout computed by lvlInit: canvas size, square grid size and top-left corner, and one
     * cell's width and height, all in pixels.
     */
    int cw, ch,gw ,gh, gx,gy, elw,elh;

    /**
     * Index of the cell under the cursor, moved by markmove and claimed with FIRE.
     */
    int markedid=0;


    /**
     * Game state: 0 before setup, 1 while moves are accepted, 2 after owner 1 completes a line, 3
     * after owner 2 does. keyPressed ignores keys unless it is 1.
     */
    int gsts=0;
    /**
     * Owner value the next FIRE writes. Solo modes fix it at 2, so the phone always plays owner 1.
     */
    int activeplayer=2;
    boolean alone=true;
    int level=Mastaphon;

    MIDlet anw;
    Display disp;

    Command cend;
    Command cneu;
    Command cp1;
    Command cp2;
    Command cp3;
    Command cp4;


    Random rand;

    String testinfo="Test: ";

    /**
     * field holds the nine cells in row-major order. line holds the eight winning lines: ids 0 to
     * 2 are rows, 3 to 5 columns, and 6 and 7 the diagonals.
     */
    FElement[] field;
    FLine[] line;

    
    /**
     * Index of the completed line, or -1 while nobody has won.
     */
    int wlid=-1;

    public TicGrid(int size, Tic anw) {
	super();
	this.anw=anw;
	disp=Display.getDisplay(this.anw);
	rand = new Random();
	
	

	// size must be stored before the cells and lines are built, because the FElement and FLine
	// constructors read it to pick their tables.
	this.size=size;
	// lvlInit always returns true, so the game starts in the playing state.
	if ( lvlInit() ) {
	    gsts=1;
	}
	field=new FElement[elcount];
	for(int j=0; j<elcount; j++) {
	    field[j]=new FElement(j,0, this);
	}
	line=new FLine[8];
	for(int j=0; j<8; j++) {
	    line[j]= new FLine(j,0);
	}
	
        this.setCommandListener(this);
	cneu = new Command("New", Command.SCREEN, 1);
        this.addCommand(cneu);
	cp1 = new Command("MasterPhon", Command.SCREEN, 3);
        this.addCommand(cp1);
	cp2 = new Command("HighLevelPhon", Command.SCREEN, 3);
        this.addCommand(cp2);
	cp3 = new Command("LowLevelPhon", Command.SCREEN, 3);
        this.addCommand(cp3);
	cp4 = new Command("Multiplayer", Command.SCREEN, 3);
        this.addCommand(cp4);
	cend = new Command("End", Command.SCREEN, 4);
        this.addCommand(cend);



    }



    /**
     * Clears every cell and line, including tallies and winner marks, and resumes play. Cursor
     * position, mode and active player are kept.
     */
    protected void newgame() {
	for(int j=0; j<field.length; j++) {
	    field[j].reinit();
	}
	for(int j=0; j<line.length; j++) {
	    line[j].reinit();
	}
	wlid=-1;
	gsts=1;
    }
    /**
     * The phone claims the cell findreactid picks, as owner 1. A -1 result changes nothing,
     * because setfieldowner rejects negative ids.
     */
    protected void reaction() {
	setfieldowner(findreactid(), 1);

    }
    /**
     * Tries rules in order: complete its own line, block a line where the opponent has two, then
     * make or block forks depending on level, take the centre after an opponent corner, and
     * finally fall back to the lowest free cell. It returns -1 only when the board is full.
     */
    protected int findreactid() {
	int zel=-1;
	int i,j,k;

	// Count 2 with owner 1 means two phone marks and no opponent mark, so the free cell wins at
	// once.
	for(i=0; i<8;i++) {
	    if ( line[i].count == 2 ) {
		if ( line[i].owner == 1 ) {
		    for(k=0; k<line[i].ids.length; k++ ) {
			if ( field[line[i].ids[k]].owner == 0) {
			    return line[i].ids[k];
			}
		    }
		}
	    }
	}


	// The same test for owner 2 blocks the opponent's immediate win.
	for(i=0; i<8;i++) {
	    if ( line[i].count == 2 ) {
		if ( line[i].owner == 2 ) {
		    for(k=0; k<line[i].ids.length; k++ ) {
			if ( field[line[i].ids[k]].owner == 0) {
			    return line[i].ids[k];
			}
		    }
		}
	    }
	    

	}


	j=-1;
	Vector vzel=new Vector();
	int zt=0, off;
	int olev=2;
	// Master and High make a fork: a free cell where two lines held only by the phone cross.
	if ( level < Lowphon ) {
	    for(k=0; k<field.length; k++ ) {
		if (field[k].linecount[olev-1] == 2) {
		    if (field[k].owner == 0) {
			return k;
		    }
		}
	    }
	}



	// Collects, in ascending index order, the free cells where two opponent-only lines cross.
	// These are fork points the opponent could use.
	for(k=0; k<field.length; k++ ) {
	    if (field[k].linecount[olev] == 2) {
		if (field[k].owner == 0) {
		    vzel.insertElementAt(new Integer(k), zt);
		    zt++;
		}
	    }
	}
	// Low skips all fork handling below.
	int ph=2;
	if ( level < Lowphon ) {
	    if (vzel.size() == 1 ) {
		Integer zz;
		zz=(Integer)vzel.elementAt(0);
		return zz.intValue();
	    } else {
		
		if (zt > 1) {
		    // High blocks just the first of several fork points.
		    if (level == Highphon) {
			Integer zz;
			zz=(Integer)vzel.elementAt(0);
			return zz.intValue();
		    }
		    
		    j=-1;
		    Enumeration vel;
		    vel=vzel.elements();
		    while(vel.hasMoreElements()) {
			Integer feldel;
			feldel=(Integer)vel.nextElement();
			k=feldel.intValue();
			// getcrosscount adds the fork points on the cell's opponent lines to 1 for the cell
			// itself. A count equal to the number of fork points means that one cell reaches all
			// of them.
			if ( getcrosscount(k, ph) == vzel.size() ) {
			    return k;
			}
		    }
		    
		    
		    // Next comes a phone line with exactly one opponent fork point among its free cells.
		    // Playing that fork point blocks it while extending the phone's own line.
		    for(i=0; i<line.length; i++) {
			if ( line[i].owner == 1 ) {
			    off=crosscountline(i,ph);
			    if ( off == 1 ) {
				
				for(j=0; j<line[1].ids.length; j++ ) {
				    if ( field[line[i].ids[j]].owner == 0 ) {
					if ( field[line[i].ids[j]].linecount[ph] > 1 ) {
					    return line[i].ids[j];
					}
				    }
				}
			    }
			}
			
		    }
		    
		    for(i=0; i<line.length; i++) {
			if ( line[i].owner == 1 ) {
			    off=crosscountline(i,ph);
			    if ( off == 0 ) {
				
				for(j=0; j<line[1].ids.length; j++ ) {
				    if ( field[line[i].ids[j]].owner == 0 ) {
					return line[i].ids[j];
				    }
				}
			    }
			}
			
		    }
		    
		    // Last resort among several forks: the first fork point that also lies on a phone-only
		    // line.
		    Enumeration vle;
		    vle=vzel.elements();
		    
		    while(vle.hasMoreElements()) {
			Integer feldel;
			feldel=(Integer)vle.nextElement();
			k=feldel.intValue();
			if ( field[k].linecount[1] > 0 ) {
			    return k;
			}
		    }
		}
	    }
	}
	if (level < Lowphon ) {
	    // Cells 0, 2, 6 and 8 are the corners. After an opponent corner, the phone takes the free
	    // centre, cell 4.
	    if ( field[0].owner==2 || field[2].owner==2 || field[6].owner==2 || field[8].owner==2) {
		if (field[4].owner==0) {

		    return 4;
		}
	    }
	}

	// Master takes any free cell on a line held by the opponent.
	if (level == Mastaphon) {
	    for(k=0; k<field.length; k++ ) {
		if (field[k].owner == 0) {
		    if (field[k].linecount[2] > 0) {			
			return k;
		    }
		}
	    }
	}

	// Fallback is the lowest-index free cell. On a full board, zel stays -1.
	if (zel == -1) {
	    for(k=0; k<field.length; k++ ) {
		if (field[k].owner == 0) {
		    return k;
		}
	    }
	}


	return zel;


    }

    /**
     * Sizes a square grid from the smaller canvas side minus 5 pixels, trims it to a multiple of
     * the cell count and centres it. Example: a 240x320 canvas gives 235, trimmed to 234, with the
     * corner at (3, 43) and cells 78 pixels square.
     */
    protected boolean lvlInit()  {
	elcountb=size;
	elcounth=size;
	elcount=elcountb * elcounth;

	cw=this.getWidth();
	ch=this.getHeight();


	gw=cw;
	gh=ch;

	if ( gw < gh ) {
	    gh=gw-5;
	    gw=gw-5;
	} else {
	    gw=gh-5;
	    gh=gh-5;
	}

	gw=gw-(gw % elcountb);
	gh=gh-(gh % elcounth);

	gx=(cw-gw)/2;
	gy=(ch-gh)/2;

	elw=gw/elcountb;
	elh=gh/elcounth;

	markedid=0;
	wlid=-1;
	return true;

    }
    /**
     * Each level command sets the mode through setplayer, then starts a fresh board and repaints.
     * End leaves the application.
     */
    public void commandAction(Command c, Displayable s) {
	if (c == cend) {
	    anw.notifyDestroyed();
	}
	if (c == cneu) {
	    newgame();
	    repaint();
	}
	if (c == cp1) {
	    setplayer(1);
	    newgame();
	    repaint();
	}
	if (c == cp2) {
	    setplayer(2);
	    newgame();
	    repaint();
	}
	if (c == cp3) {
	    setplayer(3);
	    newgame();
	    repaint();
	}
	if (c == cp4) {
	    setplayer(4);
	    newgame();
	    repaint();
	}
	


    }

    protected void paint(Graphics g) {
	
	g.setColor(150, 150, 250);
	g.fillRect(0, 0, this.getWidth(), this.getHeight());
	g.setColor(0);
	ausgabe(g);
    }

    public void ausgabe(Graphics g) {


	int i;

	g.setColor(100, 100, 100);
	// This grey block, one pixel larger than the grid, shows through the 2-pixel gaps around each
	// cell as grid lines.
	g.fillRect(gx, gy, gw+1, gh+1);
	
	Font f=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
	Font fi=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	g.setFont(f);
	for(i=0; i < elcount; i++) {
	    field[i].printElement(g,i);
	}	
	
	// In two-player mode, a hint names whose turn it is while play continues: owner 1 is arrow,
	// owner 2 is cross.
	if ( ! alone ) {
	    if ( gsts == 1 ) {
		g.setFont(fi);
		if ( activeplayer == 1 ) {
		    g.drawString("arrow ...", gx+5, gy+5, Graphics.TOP | Graphics.LEFT);			  
		} else {
		    g.drawString("cross ...", gx+2, gy+2, Graphics.TOP | Graphics.LEFT);
		}
	    }
	}
	if ( alone ) {
	    g.setFont(fi);
	    g.drawString("Level: "+getplayername(), gx+5, gy+5, Graphics.TOP | Graphics.LEFT);
	}
	// gsts 2 means owner 1 won, which in solo play is the phone, so the human lost. gsts 3 is a
	// win for the human or for cross.
	if ( gsts > 1 ) {
	    g.setFont(f);
	    if ( gsts == 2 ) {
		if ( alone ) {
		    g.drawString("VERLOREN!", gx+gw/2, gy+gh/2, Graphics.TOP | Graphics.HCENTER);
		} else {
		    g.drawString("ARROW wins", gx+gw/2, gy+gh/2, Graphics.TOP | Graphics.HCENTER);
		}
	    }
	    if ( gsts == 3 ) {
		if ( alone ) {
		    g.drawString("GEWONNEN!", gx+gw/2, gy+gh/2, Graphics.TOP | Graphics.HCENTER);
		} else {
		    g.drawString("CROSS wins", gx+gw/2, gy+gh/2, Graphics.TOP | Graphics.HCENTER);
		}
	    }
	}

    }

    // dir: 1 right, 2 down, 3 left, 4 up; returns -1 when the move leaves the grid
    protected int getZiel(int id, int dir) {
	int az=-1;
	int n=elcount-1;

	switch(dir) {
	case 1:
	    // Example with 3 columns: moving right from 2 gives 3, a multiple of 3 and so a row wrap,
	    // which is answered with -1.
	    az=id+1;
	    if ( az % elcountb == 0 ) {
                    az=-1;
	    }
	    break;
	case 3:
	    if ( id % elcountb == 0 ) {
                    az=-1;
		    break;
	    }
	    az=id-1;
	    break;
	case 4:
	    az=id-elcountb;
	    if (az < 0) {
		    az=-1;
	    }
	    break;
	case 2:
	    az=id+elcountb;
	    if (az > n) {
		    az=-1;
	    }
	    break;
	}
	return az;
    }

    /**
     * Returns 0 and leaves the cursor in place at an edge. Returns 1 after moving and repainting.
     */
    protected int markmove(int dir) {
	int az;


	    az=getZiel(markedid, dir);

	    if ( az == -1 ) {
		return 0;
	    }

	    markedid=az;
	    repaint();
	return 1;
    }

   /**
    * Sets gsts to owner+1 for the first line holding three marks from a single owner, and
    * highlights its cells. In two-player mode it also passes the turn, as a non-winning move
    * would.
    */
   protected boolean winner() {


       int i, j;
       for(i=0; i < line.length; i++) {
	    if ( line[i].count == 3 ) {
		if ( line[i].owner < 3 ) {
		  wlid=i;
		  for(j=0; j < line[i].ids.length; j++) {
		      field[line[i].ids[j]].winnerfield=true;
		  }
		  gsts=line[i].owner+1;
		  if ( !alone ) {
		      switchplayer();
		  }

		  return true;
		}	
	    }
       }	
	return false;
   }

   protected void showWinnerInfo() {
       Alert alert;

       alert = new Alert("WINNER", "You are a Winner!", null, null);
       alert.setTimeout(2000);
       disp.setCurrent(alert, this);

    }

  
    protected void showInfo(String s) {
       Alert alert;

       alert = new Alert("INFO", s, null, null);
       alert.setTimeout(5000);
       disp.setCurrent(alert, this);

    }

   protected int getzfzahl(int n) {
       int z;
       z=Math.abs(rand.nextInt()) % n;
       z=z+1;
       return z;
   }

    protected boolean elinlist(int x, int[] l) {
	int i;
	for(i=0; i < l.length; i++) {
	    if ( x == l[i] ) {
		return true;
	    }
	}
	return false;
    }
   

    /**
     * Ignores ids outside the board and cells already taken. Lines are updated before the owner is
     * stored, while the cell still counts as free, so its own tallies shift along with the others.
     */
    protected void setfieldowner(int id, int owner) {
        if ( id >= 0 ) {
	    if ( id < field.length ) {
		if ( field[id].owner == 0 ) {
		    setlinesowner(id, owner);
		    field[id].owner=owner;		
		}
	    }
	}
    }

    /**
     * For each line through the cell: a free line becomes the mover's, a line with the same owner
     * just counts up, and a line held by the other side becomes 3, mixed and unwinnable. Each
     * ownership change is first mirrored in the free cells' tallies.
     */
    protected void setlinesowner(int fid, int nowner) {
	int m;
	int jj;

	jj=field[fid].lines.length;
	for(m=0; m<jj; m++) {
	    if ( line[field[fid].lines[m]].owner == 0 ) {
		setfieldspot(field[fid].lines[m], line[field[fid].lines[m]].owner, nowner);
		line[field[fid].lines[m]].owner=nowner;
		line[field[fid].lines[m]].count++;
	    } else {
		if ( line[field[fid].lines[m]].owner == nowner) {
		    line[field[fid].lines[m]].count++;
		} else {
		    if ( line[field[fid].lines[m]].owner != nowner) {
			if (line[field[fid].lines[m]].owner != 3) {
			    setfieldspot(field[fid].lines[m], line[field[fid].lines[m]].owner, 3);
			}
			line[field[fid].lines[m]].owner=3;
			line[field[fid].lines[m]].count++;
		    }
		}
	    }
	}
    }
   

    /**
     * Moves one unit of each free cell's tally on this line from oldowner to newowner. Index 3
     * counts mixed lines. Example: a first mark in cell 4 turns row 1 to owner 2, so cells 3 and 5
     * each lose one from linecount[0] and gain one in linecount[2].
     */
    protected void setfieldspot(int lid, int oldowner, int newowner) {
	int m;
	int zz;
	int jj;
	jj=line[lid].ids.length;
	for(m=0; m<jj; m++) {
	    zz=line[lid].ids[m];
	    if ( field[zz].owner == 0 ) {
		field[zz].linecount[oldowner]--;
		field[zz].linecount[newowner]++;
	    }
	}
    }

    /**
     * Result is 1 for the cell itself, plus each other free cell on its player-owned lines that is
     * a fork point for player (tally above 1). A cell on two such lines is counted once per line.
     */
    protected int getcrosscount(int id, int player) {
	int cc=1;
	int m,n,k;
	int lr=-1;
	int or=-1;
	int oor=-1;


	m=field[id].lines.length;
	for(n=0; n<m; n++) {
	    lr=field[id].lines[n];
	    if ( line[lr].owner == player) {
		oor=line[lr].ids.length;
		for(k=0; k<oor; k++) {
		    or=line[lr].ids[k];
		    if (or != id) {
			if ( field[or].owner == 0 ) {
			    if (field[or].linecount[player] > 1) {
				cc++;
			    }
			}
		    }
		}
	    }
	}
	return cc;
    }


    protected int freefieldcount() {
	int cc=0;
	int m;
	m=field.length;
	for(int k=0; k<m; k++) {
	    if ( field[k].owner == 0 ) {
		cc++;
	    }
	}

	return cc;
    }

   /**
    * Counts the free cells on the line where at least two of player's lines cross.
    */
   protected int crosscountline(int lid, int player) {
	int cc=0; 
	int m,k;

	int or=-1;


       m=line[lid].ids.length;
       for(k=0; k<m; k++) {
	   or=line[lid].ids[k];
	   if ( field[or].owner == 0 ) {
	   if (field[or].linecount[player] > 1) {
	       cc++;
	   }
	   }
       }
       return cc;
   }


    protected void switchplayer() {
	if ( alone ) {
	    return;
	}
	if ( activeplayer == 1 ) {
	    activeplayer=2;
	} else {
	    activeplayer=1;
	}
    }

    /**
     * Values 1 to 3 select solo play at Master, High or Low, with the human as owner 2. Value 4
     * selects two players and keeps the current turn. Every value, unknown ones included, restarts
     * the board.
     */
    protected void setplayer(int zz) {
	boolean sw=false;
	switch (zz) {
	case 1:
	    sw=true;
	    activeplayer=2;
	    alone=true;
	    level=Mastaphon;
	    break;
	case 2:
	    sw=true;
	    activeplayer=2;
	    alone=true;
	    level=Highphon;
	    break;
	case 3:
	    sw=true;
	    activeplayer=2;
	    alone=true;
	    level=Lowphon;
	    break;
	case 4:
	    sw=true;
	    alone=false;
	    level=Mastaphon;
	    break;
	default:
	    sw=true;
	}
	if ( sw ) {
	    newgame();
	}
    }

    /**
     * Inverse of setplayer. An unrecognised level is reset to Master.
     */
    protected int getplayer() {
	if ( alone ) {
	    if ( level == Mastaphon ) {
		return 1;
	    }
	    if ( level == Highphon ) {
		return 2;
	    }
	    if ( level == Lowphon ) {
		return 3;
	    }
	    setplayer(1);
	    return 1;
	} else {
	    return 4;
	}
    }

    protected String getplayername() {
	switch ( getplayer() ) {
	case 1:
	    return "Master";
	case 2:
	    return "High";
	case 3:
	    return "Low";
	case 4:
	    return "";
	default:
	    return "";
	}
    }

    /**
     * Arrows move the cursor and FIRE claims the cell under it. Once gsts leaves 1, only a menu
     * command restarts play.
     */
    protected void keyPressed(int keyCode) {
        

	int i = this.getGameAction(keyCode);
     	
	if ( gsts != 1 ) {
	    return ;
	}

	switch(i) {
	case Canvas.FIRE:
	    if ( field[markedid].owner != 0 ) {
		break;
	    }
	    setfieldowner(markedid,activeplayer);
	    // In solo play, a board full after the human's move restarts before the phone answers, so
	    // the phone opens the new game. A phone win ends play, and a board full after the phone's
	    // move also restarts.
	    if ( ! winner() ) {
		if ( alone ) {
		    if ( freefieldcount() == 0 ) {
			newgame();
		    }
		    reaction();
		    if ( ! winner() && freefieldcount() == 0 ) {
			newgame();
		    }
		} else {
		    switchplayer();
		    if ( freefieldcount() == 0 ) {
			newgame();
		    }
		}
	    }
	    repaint();
	    break;
	case Canvas.RIGHT:
	    markmove(1);
	    break;
	case Canvas.LEFT:
	    markmove(3);
	    break;
	case Canvas.UP:
	    markmove(4);
	    break;
	case Canvas.DOWN:
	    markmove(2);
	    break;   
	}	

    }



    /**
     * Held keys repeat cursor steps. A repeated FIRE on the now-taken cell is ignored.
     */
    protected void keyRepeated(int keyCode) {
	 keyPressed(keyCode);
    }


    protected int move(int i) {

	if (gsts == 1) {
	    if ( winner() ) {
		gsts=2;
		showWinnerInfo();
	    } else {
		repaint();
	    }
	}
	return 1;
    }

    /**
     * Ordered values: tests such as level < Lowphon enable the fork and centre rules for Master
     * and High only.
     */
    protected static final int Mastaphon=1;
    protected static final int Highphon=2;
    protected static final int Lowphon=3;

    /**
     * One cell. lines lists the FLine ids through it. While the cell is unclaimed, linecount[o]
     * counts those lines whose owner is o: 0 free, 1 or 2 a single side, 3 mixed. The tables exist
     * only for size 3.
     */
    class FElement {
	public FElement(int id, int owner, TicGrid grd) {
	    this.anz=""+id;
	    this.id=id;
	    this.owner=owner;
	    grid=grd;

	    if ( size == 3 ) {
		switch (id) {
		case 0:
		    linecount[0]=3;
		    lines=new int[3];
		    lines[0]=0;
		    lines[1]=3;
		    lines[2]=6;
		    break;
		case 1:
		    linecount[0]=2;
		    lines=new int[2];
		    lines[0]=0;
		    lines[1]=4;
		    break;
		case 2:
		    linecount[0]=3;
		    lines=new int[3];
		    lines[0]=0;
		    lines[1]=5;
		    lines[2]=7;
		    break;
		case 3:
		    linecount[0]=2;
		    lines=new int[2];
		    lines[0]=1;
		    lines[1]=3;
		    break;
		case 4:
		    linecount[0]=4;
		    lines=new int[4];
		    lines[0]=1;
		    lines[1]=4;
		    lines[2]=6;
		    lines[3]=7;
		    break;
		case 5:
		    linecount[0]=2;
		    lines=new int[2];
		    lines[0]=1;
		    lines[1]=5;
		    break;
		case 6:
		    linecount[0]=3;
		    lines=new int[3];
		    lines[0]=2;
		    lines[1]=3;
		    lines[2]=7;
		    break;
		case 7:
		    linecount[0]=2;
		    lines=new int[2];
		    lines[0]=2;
		    lines[1]=4;
		    break;
		case 8:
		    linecount[0]=3;
		    lines=new int[3];
		    lines[0]=2;
		    lines[1]=5;
		    lines[2]=6;
		    break;
		}
	    }
	    linecount[1]=0;
	    linecount[2]=0;
	    linecount[3]=0;
	}
	

	/**
	 * Restores the starting tally, which is the number of lines through the cell, and clears
	 * ownership and the win highlight. lines never changes.
	 */
	public void reinit() {
	    this.owner=0;
	    switch (id) {
	    case 0:
		linecount[0]=3;
		break;
	    case 1:
		linecount[0]=2;
		break;
	    case 2:
		linecount[0]=3;
		break;
	    case 3:
		linecount[0]=2;
		break;
	    case 4:
		linecount[0]=4;
		break;
	    case 5:
		linecount[0]=2;
		break;
	    case 6:
		linecount[0]=3;
		break;
	    case 7:
		linecount[0]=2;
		break;
	    case 8:
		linecount[0]=3;
		break;
	    }
	    linecount[1]=0;
	    linecount[2]=0;
	    linecount[3]=0;
	    winnerfield=false;
	}


	protected int getX(int i) 
	{
	    // Example with 3 columns: cell 5 is in column 2, so x is gx + 2*gw/3.
	    return gx+(i % elcountb)*gw/elcountb;
	}

	protected int getY(int i) 
	{
	    return gy+(i/elcountb)*gh/elcounth;
	}


	 /**
	  * Draws the cell inset by 2 pixels, in white or in pink on a winning line. The cursor cell
	  * gets a 2-pixel red frame. Owner 1 is a blue ring, and owner 2 a red cross whose strokes are
	  * drawn twice, one pixel apart.
	  */
	 public void printElement(Graphics g, int i)
	{
	    int x,y;       
	    x=getX(i);
	    y=getY(i);
	    g.setColor(255, 255, 255);

	    if ( winnerfield ) {
		g.setColor(255, 136, 136);
	    }
	    g.fillRect(x+2, y+2, elw-2, elh-2);
	    if ( i == markedid ) {
		g.setColor(255, 0, 0);
		g.fillRect(x+2, y+2, elw-2, elh-2);
		g.setColor(255, 255, 255);
		if ( winnerfield ) {
		    g.setColor(255, 136, 136);
		}
		g.fillRect(x+2+2, y+2+2, elw-6, elh-6);
	    }
	    if (owner == 1) {
		g.setColor(0, 0, 255);
		g.fillArc(x+2, y+2, elw-4, elh-4, 0, 360);
		g.setColor(255, 255, 255);	
		if ( winnerfield ) {
		    g.setColor(255, 136, 136);
		}
		g.fillArc(x+2+2, y+2+2, elw-4-4, elh-4-4, 0, 360);
	    }
	    if (owner == 2) {
		g.setColor(255, 0, 0);
		
		g.drawLine(2+x+1*elw/8, 2+y+1*elh/8, x+7*elw/8-4, y+7*elh/8-4);
		g.drawLine(2+x+1*elw/8+1, 2+y+1*elh/8, x+7*elw/8-4+1, y+7*elh/8-4);
		g.drawLine(x+7*elw/8-4, 2+y+1*elh/8, 2+x+1*elw/8, y+7*elh/8-4);
		g.drawLine(x+7*elw/8-3, 2+y+1*elh/8, 2+x+1*elw/8+1, y+7*elh/8-4);
	    }
	    g.setColor(80, 20, 80);
	}
	

	

	int[] lines;
	int[] linecount=new int[4];
	String anz;
	int id;
	int owner;
	TicGrid grid;
	boolean winnerfield=false;
    }
   
   /**
    * One winning line. ids are its three cells, owner uses the same codes as the tallies (3 once
    * both sides are on it), and count is how many of its cells are marked.
    */
   class FLine {
       public FLine(int id, int owner) {
	   this.id=id;
	   this.owner=owner;
	   count=0;
	   if ( size == 3 ) {
	       switch(id) {
	       case 0:
		   ids=new int[3];
		   ids[0]=0;
		   ids[1]=1;
		   ids[2]=2;
		   break;
	       case 1:
		   ids=new int[3];
		   ids[0]=3;
		   ids[1]=4;
		   ids[2]=5;
		   break;
	       case 2:
		   ids=new int[3];
		   ids[0]=6;
		   ids[1]=7;
		   ids[2]=8;
		   break;
	       case 3:
		   ids=new int[3];
		   ids[0]=0;
		   ids[1]=3;
		   ids[2]=6;
		   break;
	       case 4:
		   ids=new int[3];
		   ids[0]=1;
		   ids[1]=4;
		   ids[2]=7;
		   break;
	       case 5:
		   ids=new int[3];
		   ids[0]=2;
		   ids[1]=5;
		   ids[2]=8;
		   break;
	       case 6:
		   ids=new int[3];
		   ids[0]=0;
		   ids[1]=4;
		   ids[2]=8;
		   break;
	       case 7:
		   ids=new int[3];
		   ids[0]=2;
		   ids[1]=4;
		   ids[2]=6;
		   break;
	       }
	   }
       }
       
       public void reinit() {
	   owner=0;
	   count=0;
       }
	
	int[] ids;
	int owner;
	int id;
	int count;
    }

}
